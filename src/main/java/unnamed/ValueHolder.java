/*
 * Serializable ValueProvider that returns a fixed value; toString gives the value's string form,
 * or the text null for a null value.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder implements ValueProvider, Serializable {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
