package unnamed;

/**
 * A reference to a callable by owner class, name and JVM signature (for example "getName(Ljava/lang/Object;)Ljava/lang/String;").
 * The reflected form is resolved on first use and kept.
 */
public abstract class AbstractReflectiveAccessor implements ReflectedCallable {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    private ReflectedCallable reflected;

    public AbstractReflectiveAccessor(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public Object getReflected() {
        ReflectedCallable result = reflected;
        if (result == null) {
            result = resolveSignature();
            reflected = result;
        }
        // Resolving to itself would make every call through the result come back here.
        if (result == this) {
            throw new UnsupportedOperationException("No reflected form for " + name);
        }
        return result;
    }

    public abstract ReflectedCallable resolveSignature();
}
