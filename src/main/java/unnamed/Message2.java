package unnamed;

/**
 * A message that carries the code to run when it is delivered.
 */
public final class Message2 {
    public final Runnable callback;

    public Message2(Runnable callback) {
        this.callback = callback;
    }
}
