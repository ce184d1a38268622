package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the Java method behind a property reference.
 */
public final class ReflectionSupport {
    private ReflectionSupport() {
    }

    /**
     * Looks in the owner class and its superclasses for the method the signature names; its
     * name is the part before '(' and its descriptor must match. Throws IllegalStateException if
     * there is none.
     */
    public static ReflectedCallable resolveProperty(AbstractReflectiveAccessor property) {
        String signature = property.signature;
        int paren = signature.indexOf('(');
        String methodName = paren < 0 ? signature : signature.substring(0, paren);
        for (Class c = property.owner; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && (paren < 0 || signature.equals(signatureOf(method)))) {
                    return new MethodProperty(method);
                }
            }
        }
        throw new IllegalStateException("No method " + signature + " in " + property.owner);
    }

    public static String signatureOf(Method method) {
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        for (Class<?> type : method.getParameterTypes()) {
            sb.append(descriptorOf(type));
        }
        return sb.append(')').append(descriptorOf(method.getReturnType())).toString();
    }

    public static String descriptorOf(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (!type.isPrimitive()) {
            return "L" + type.getName().replace('.', '/') + ";";
        }
        if (type == boolean.class) return "Z";
        if (type == long.class) return "J";
        if (type == void.class) return "V";
        // byte, char, short, int, float, double: the first letter in upper case.
        return type.getName().substring(0, 1).toUpperCase();
    }

    /**
     * A property read through a Java method: an instance method on the first receiver taking
     * the second, or a static method taking both.
     */
    public static final class MethodProperty implements ReflectedCallable, ReflectiveCallable {
        public final Method method;

        public MethodProperty(Method method) {
            this.method = method;
        }

        @Override
        public Accessor resolveMethod() {
            return new Accessor(method);
        }

        @Override
        public Object get(Object receiver, Object argument) {
            try {
                method.setAccessible(true);
                if (Modifier.isStatic(method.getModifiers())) {
                    return method.invoke(null, receiver, argument);
                }
                return method.invoke(receiver, argument);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }

        @Override
        public Object invoke(Object receiver, Object argument) {
            return get(receiver, argument);
        }
    }
}
