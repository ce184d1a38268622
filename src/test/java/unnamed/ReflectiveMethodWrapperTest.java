/*
 * Checks that ReflectiveMethodWrapper picks its method by the signature string: it tells join
 * overloads in a superclass apart, follows a static pair signature even though the name argument
 * says join, and fails on a descriptor that matches nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReflectiveMethodWrapperTest {

    /**
     * The two join overloads differ only in parameter type, so only the descriptor tells them
     * apart.
     */
    static class Base {
        String join(String suffix) {
            return "string:" + suffix;
        }

        String join(Integer number) {
            return "number:" + number;
        }
    }

    static class Owner extends Base {
        /**
         * Because pair is static, invoke's first argument is passed as a parameter, not a
         * receiver: invoke("a", "b") yields a+b.
         */
        static String pair(Object first, Object second) {
            return first + "+" + second;
        }
    }

    private static ReflectiveMethodWrapper property(String signature) {
        // The anonymous subclass routes get through getReflected, cast to ReflectiveCallable.
        return new ReflectiveMethodWrapper(Owner.class, "join", signature, 0) {
            @Override
            public Object get(Object receiver, Object argument) {
                return ((ReflectiveCallable) getReflected()).get(receiver, argument);
            }
        };
    }

    @Test
    public void invokeCallsTheMethodTheSignatureNames() {
        assertEquals("number:5", property("join(Ljava/lang/Integer;)Ljava/lang/String;").invoke(new Owner(), 5));
        assertEquals("string:x", property("join(Ljava/lang/String;)Ljava/lang/String;").invoke(new Owner(), "x"));
        assertEquals("a+b", property("pair(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/String;").invoke("a", "b"));
        // resolveMethod gives null for this wrapper even though invoke works with the same
        // signature.
        assertNull(property("join(Ljava/lang/String;)Ljava/lang/String;").resolveMethod());
    }

    @Test
    public void unknownSignatureFails() {
        // The descriptor (I) names a primitive int parameter, which no join has, so invoke throws
        // IllegalStateException.
        ReflectiveMethodWrapper missing = property("join(I)Ljava/lang/String;");
        assertThrows(IllegalStateException.class, () -> missing.invoke(new Owner(), 1));
    }
}
