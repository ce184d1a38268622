/*
 * Pairs a fixed name with a map of values; the one-argument constructor leaves values null, so
 * getValues can return null.
 */
package unnamed;

import java.util.Map;

public final class NamedValues {
    public Map values;
    public final String name;

    public NamedValues(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public NamedValues(String name, Map values) {
        this.name = name;
        this.values = values;
    }

    public final Map getValues() {
        return values;
    }
}
