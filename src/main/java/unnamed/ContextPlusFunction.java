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
    public Object invoke(Object o, Object o1) {
        return plusElement((ExecutionContext) o, (ExecutionContext.Entry) o1);
    }
}
