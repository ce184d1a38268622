package unnamed;

/**
 * Marks a context as started undispatched; it is both the key and the entry.
 */
public final class UndispatchedKey extends ExecutionContext.Key implements ExecutionContext.Entry {
    public static final UndispatchedKey INSTANCE = new UndispatchedKey();

    private UndispatchedKey() {
    }

    @Override
    public ExecutionContext.Key getKey() {
        return this;
    }
}
