package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Byte-sized reads and writes done through the aligned int that holds the byte, for platforms
 * whose Unsafe has no byte access on objects. Which byte of that int is meant depends on the
 * byte order, hence the two forms.
 */
public final class UnsafeHelper {
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = getUnsafe();

    private UnsafeHelper() {
    }

    private static Unsafe getUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static boolean getBooleanBigEndian(Object object, long offset) {
        return getByte(object, offset, 3 - (int) (offset & 3)) != 0;
    }

    public static boolean getBooleanLittleEndian(Object object, long offset) {
        return getByte(object, offset, (int) (offset & 3)) != 0;
    }

    public static void putBooleanBigEndian(Object object, long offset, boolean value) {
        putByte(object, offset, 3 - (int) (offset & 3), value ? 1 : 0);
    }

    public static void putBooleanLittleEndian(Object object, long offset, boolean value) {
        putByte(object, offset, (int) (offset & 3), value ? 1 : 0);
    }

    /**
     * Byte number index (0 = lowest) of the int at the aligned offset below offset.
     */
    private static int getByte(Object object, long offset, int index) {
        return (UNSAFE.getInt(object, offset & ~3L) >>> (index * 8)) & 0xFF;
    }

    private static void putByte(Object object, long offset, int index, int value) {
        int shift = index * 8;
        int word = UNSAFE.getInt(object, offset & ~3L);
        UNSAFE.putInt(object, offset & ~3L, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }
}
