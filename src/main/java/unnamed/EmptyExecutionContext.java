/*
 * Stands for a context with no entries: get finds nothing, fold returns its start value, and plus
 * returns the other context unchanged.
 */
package unnamed;

/**
 * The context with no entries.
 */
public final class EmptyExecutionContext implements ExecutionContext {
    /**
     * ExecutionContext.plus tests for this instance by identity, so it must stay the only one.
     */
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }

    @Override
    public Entry get(Key key) {
        return null;
    }

    @Override
    public Object fold(Object initial, TwoArgFunction operation) {
        return initial;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return context;
    }
}
