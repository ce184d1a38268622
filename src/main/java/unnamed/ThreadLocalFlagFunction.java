/*
 * Shared two-argument fold step used by CoroutineContexts.isThreadLocalFlagSet. returnFlag passes
 * the accumulated Boolean through unchanged and ignores the entry.
 */
package unnamed;

public final class ThreadLocalFlagFunction extends BaseLambda implements TwoArgFunction {
    public static final ThreadLocalFlagFunction INSTANCE = new ThreadLocalFlagFunction();

    public ThreadLocalFlagFunction() {
        super(2);
    }

    public final Boolean returnFlag(boolean flag, ExecutionContext.Entry entry) {
        return Boolean.valueOf(flag);
    }

    @Override
    public Object invoke(Object flag, Object entry) {
        // Unboxing the flag throws NullPointerException if the accumulator is null.
        return returnFlag((Boolean) flag, (ExecutionContext.Entry) entry);
    }
}
