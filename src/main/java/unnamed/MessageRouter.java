package unnamed;

/**
 * Delivers a message on the calling thread by running the code it carries.
 */
public final class MessageRouter {
    private MessageRouter() {
    }

    public static void route(CallbackMessage message) {
        if (message.callback != null) {
            message.callback.run();
        }
    }
}
