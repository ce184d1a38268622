package unnamed;

/**
 * Runs when a job is cancelled; invoke(cause) is the same call in callback form.
 */
public abstract class CancellationHandler implements UnaryCallback {
    public CancellationHandler() {
    }

    public abstract void onCancel(Throwable cause);
}
