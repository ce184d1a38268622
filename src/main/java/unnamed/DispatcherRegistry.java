package unnamed;

/**
 * Holds the interceptor a new coroutine gets when its context has none.
 */
public final class DispatcherRegistry {
    private static final InterceptorElement DEFAULT = new InterceptorElement() {
        @Override
        public String toString() {
            return "Dispatchers.Default";
        }
    };

    private DispatcherRegistry() {
    }

    public static ExecutionContext getDefault() {
        return DEFAULT;
    }
}
