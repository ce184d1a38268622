package unnamed;

import java.lang.reflect.Method;

/**
 * A property read with two receivers: invoke(receiver, argument) is get(receiver, argument).
 */
public interface ReflectiveCallable extends TwoArgFunction {
    Accessor resolveMethod();

    Object get(Object receiver, Object argument);

    /**
     * The Java method that reads the property.
     */
    final class Accessor {
        public final Method method;

        public Accessor(Method method) {
            this.method = method;
        }
    }
}
