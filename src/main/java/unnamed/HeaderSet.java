package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Request headers as name/value pairs, in the order they were added. A built set does not change.
 */
public final class HeaderSet {
    public final List<String> namesAndValues;

    public HeaderSet(Builder builder) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(builder.namesAndValues));
    }

    public static class Builder {
        public final List<String> namesAndValues = new ArrayList<>();

        public Builder() {
        }

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }

        public HeaderSet build() {
            return new HeaderSet(this);
        }
    }
}
