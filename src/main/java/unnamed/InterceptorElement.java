package unnamed;

/**
 * The entry that decides on which thread a coroutine runs; a context holds at most one.
 */
public interface InterceptorElement extends ExecutionContext.Entry {
    ExecutionContext.Key KEY = new ExecutionContext.Key();

    @Override
    default ExecutionContext.Key getKey() {
        return KEY;
    }
}
