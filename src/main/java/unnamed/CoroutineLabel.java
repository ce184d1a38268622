/*
 * All instances share one KEY object, distinct from the id entry's key, so a context can hold a
 * label and an id together.
 */
package unnamed;

/**
 * A user-given name of a coroutine.
 */
public final class CoroutineLabel implements ExecutionContext.Entry {
    public static final ExecutionContext.Key KEY = new ExecutionContext.Key();

    public final String name;

    public CoroutineLabel(String name) {
        this.name = name;
    }

    @Override
    public ExecutionContext.Key getKey() {
        return KEY;
    }
}
