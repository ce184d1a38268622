/*
 * A base for reflective method references with no bound receiver. resolveMethod delegates to the
 * reflected object, resolveSignature goes through ReflectionSupport.resolveProperty, and the
 * two-argument invoke forwards to get.
 */
package unnamed;

public abstract class ReflectiveMethodWrapper extends AbstractReflectiveAccessor implements ReflectiveCallable {
	public ReflectiveMethodWrapper(Class<?> owner, String name, String signature, int flags) {
		super(ReceiverMarker.NONE, owner, name, signature, flags);
	}

	@Override
	public ReflectiveCallable.Accessor resolveMethod() {
		((ReflectiveCallable) this.getReflected()).resolveMethod();
		return null;
	}

	@Override
	public ReflectedCallable resolveSignature() {
		return ReflectionSupport.resolveProperty(this);
	}

	@Override
	public Object invoke(Object receiver, Object argument) {
		return this.get(receiver, argument);
	}
}
