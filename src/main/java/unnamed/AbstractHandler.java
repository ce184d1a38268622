package unnamed;

/**
 * Receives messages and decides how each one is handled.
 */
public abstract class AbstractHandler {
    public AbstractHandler() {
    }

    public abstract void dispatch(CallbackMessage message);
}
