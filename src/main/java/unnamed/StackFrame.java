package unnamed;

/**
 * One step of a suspended call chain, linked to the frame that called it.
 */
public interface StackFrame {
    StackFrame getCallerFrame();
}
