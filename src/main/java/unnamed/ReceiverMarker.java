package unnamed;

/**
 * Marks a callable reference that is not bound to a receiver.
 */
public final class ReceiverMarker {
    public static final Object NONE = new ReceiverMarker();

    private ReceiverMarker() {
    }
}
