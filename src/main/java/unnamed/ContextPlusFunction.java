/*
 * Shared two-argument fold step that adds one context entry to an accumulated context.
 * CoroutineContexts uses INSTANCE to rebuild an appended context starting from an empty one.
 */
package unnamed;

public final class ContextPlusFunction extends BaseLambda implements TwoArgFunction {
    public static final ContextPlusFunction INSTANCE = new ContextPlusFunction();

    public ContextPlusFunction() {
        super(2);
    }

    public final ExecutionContext plusElement(ExecutionContext context, ExecutionContext.Entry entry) {
        return context.plus(entry);
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        return plusElement((ExecutionContext) accumulated, (ExecutionContext.Entry) element);
    }
}
