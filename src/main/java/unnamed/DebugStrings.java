package unnamed;

/**
 * Short names for objects in debug text.
 */
public final class DebugStrings {
    private DebugStrings() {
    }

    public static String classSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    /**
     * The identity hash code in hex, as Object.toString prints it.
     */
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
