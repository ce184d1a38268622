/*
 * A shared handler whose dispatch passes every message straight to MessageRouter.route.
 */
package unnamed;

public final class DefaultDispatcher extends AbstractHandler {
	public static final AbstractHandler INSTANCE = new DefaultDispatcher();

	@Override
	public void dispatch(CallbackMessage message) {
		MessageRouter.route(message);
	}
}
