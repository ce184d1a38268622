package unnamed;

/**
 * A message that carries the code to run when it is delivered.
 */
public final class CallbackMessage {
    public final Runnable callback;

    public CallbackMessage(Runnable callback) {
        this.callback = callback;
    }
}
