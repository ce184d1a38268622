package unnamed;

/**
 * The frame of a coroutine started through a dispatcher. A search for an undispatched caller
 * stops here.
 */
public class DispatchedFrame implements Resumable, StackFrame {
    public final StackFrame callerFrame;

    public DispatchedFrame(StackFrame callerFrame) {
        this.callerFrame = callerFrame;
    }

    @Override
    public StackFrame getCallerFrame() {
        return callerFrame;
    }
}
