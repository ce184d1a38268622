package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A context of two or more entries with distinct keys, kept in order.
 */
public final class CombinedExecutionContext implements ExecutionContext {
    public final List<Entry> entries;

    private CombinedExecutionContext(List<Entry> entries) {
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * The empty context for no entries, the entry itself for one, else a combined context.
     */
    public static ExecutionContext of(List<Entry> entries) {
        if (entries.isEmpty()) {
            return EmptyExecutionContext.INSTANCE;
        }
        if (entries.size() == 1) {
            return entries.get(0);
        }
        return new CombinedExecutionContext(entries);
    }

    @Override
    public Entry get(Key key) {
        for (Entry entry : entries) {
            if (entry.getKey() == key) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public Object fold(Object initial, TwoArgFunction operation) {
        Object accumulated = initial;
        for (Entry entry : entries) {
            accumulated = operation.invoke(accumulated, entry);
        }
        return accumulated;
    }
}
