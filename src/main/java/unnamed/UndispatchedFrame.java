package unnamed;

/**
 * The frame of a coroutine that runs at once in its caller's thread. It keeps the context and
 * the value to put back when it finishes.
 */
public class UndispatchedFrame implements Resumable, StackFrame {
    public final StackFrame callerFrame;
    public ExecutionContext savedContext;
    public Object savedValue;

    public UndispatchedFrame(StackFrame callerFrame) {
        this.callerFrame = callerFrame;
    }

    @Override
    public StackFrame getCallerFrame() {
        return callerFrame;
    }

    public void saveContext(ExecutionContext context, Object value) {
        this.savedContext = context;
        this.savedValue = value;
    }
}
