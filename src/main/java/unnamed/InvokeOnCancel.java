/*
 * Adapts a UnaryCallback into a CancellationHandler: both onCancel and invoke pass the cause on to
 * the callback, and invoke then returns UnitValue.INSTANCE.
 */
package unnamed;

public final class InvokeOnCancel extends CancellationHandler {
    public final UnaryCallback handler;

    public InvokeOnCancel(UnaryCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        // The argument must be a Throwable or null, otherwise the cast throws ClassCastException.
        onCancel((Throwable) cause);
        return UnitValue.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugStrings.classSimpleName(this.handler) + '@' + DebugStrings.hexAddress(this) + ']';
    }
}
