/*
 * Every instance returns the one shared KEY, which CombinedExecutionContext.get matches by
 * identity to find this entry.
 */
package unnamed;

/**
 * The debug id of a coroutine.
 */
public final class CoroutineIdentifier implements ExecutionContext.Entry {
    public static final ExecutionContext.Key KEY = new ExecutionContext.Key();

    public final long id;

    public CoroutineIdentifier(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public ExecutionContext.Key getKey() {
        return KEY;
    }
}
