package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * An ordered set of entries, at most one per key. A single Entry is itself a context.
 */
public interface ExecutionContext {
    /**
     * The entry stored under key, or null.
     */
    Entry get(Key key);

    /**
     * Calls operation.invoke(accumulated, entry) for each entry in order, starting from initial.
     */
    Object fold(Object initial, TwoArgFunction operation);

    /**
     * The entries of this context followed by those of context. An entry whose key is already
     * present replaces the earlier one and takes its place at the end.
     */
    default ExecutionContext plus(ExecutionContext context) {
        if (context == EmptyExecutionContext.INSTANCE) {
            return this;
        }
        LinkedHashMap<Key, Entry> entries = new LinkedHashMap<>();
        TwoArgFunction collect = (accumulated, element) -> {
            Entry entry = (Entry) element;
            entries.remove(entry.getKey());
            entries.put(entry.getKey(), entry);
            return accumulated;
        };
        fold(null, collect);
        context.fold(null, collect);
        return CombinedExecutionContext.of(new ArrayList<>(entries.values()));
    }

    /**
     * Identifies one kind of entry; keys are compared by identity.
     */
    class Key {
        public Key() {
        }
    }

    interface Entry extends ExecutionContext {
        Key getKey();

        @Override
        default Entry get(Key key) {
            return getKey() == key ? this : null;
        }

        @Override
        default Object fold(Object initial, TwoArgFunction operation) {
            return operation.invoke(initial, this);
        }
    }
}
