/*
 * Checks UnsafeMemoryAccessor on primitive arrays addressed through sun.misc.Unsafe. Boolean
 * writes must change only the addressed element, and float and double writes and reads must keep
 * their exact values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class UnsafeMemoryAccessorTest {

    private static Unsafe unsafe() throws Exception {
        // theUnsafe is Unsafe's private singleton field; reading it by reflection is the usual way
        // to get an instance outside the JDK.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return (Unsafe) field.get(null);
    }

    @Test
    public void booleansTouchOnlyTheirOwnByte() throws Exception {
        Unsafe unsafe = unsafe();
        UnsafeMemoryAccessor accessor = new UnsafeMemoryAccessor(unsafe);
        boolean[] flags = {true, false, false, true, false, true, true, true};
        // This is the offset of element 0; boolean elements take one byte each here, so base + i
        // addresses flags[i].
        long base = unsafe.arrayBaseOffset(boolean[].class);

        accessor.putBoolean(flags, base + 1, true);
        accessor.putBoolean(flags, base + 3, false);
        // Elements 1, 3 and 6 flip, and neighbours 0, 2, 4, 5 and 7 must stay as they were.
        accessor.putBoolean(flags, base + 6, false);

        assertArrayEquals(new boolean[]{true, true, false, false, false, true, false, true}, flags);
        assertTrue(accessor.getBoolean(flags, base + 5));
        assertFalse(accessor.getBoolean(flags, base + 4));
    }

    @Test
    public void floatsAndDoublesKeepTheirValue() throws Exception {
        Unsafe unsafe = unsafe();
        UnsafeMemoryAccessor accessor = new UnsafeMemoryAccessor(unsafe);
        float[] floats = new float[2];
        double[] doubles = {0, 2.5};
        long floatBase = unsafe.arrayBaseOffset(float[].class);
        long doubleBase = unsafe.arrayBaseOffset(double[].class);

        // Float elements are 4 bytes, so floatBase + 4 is floats[1].
        accessor.putFloat(floats, floatBase + 4, -1.25f);
        accessor.putDouble(doubles, doubleBase, Math.PI);

        // A delta of 0 requires the exact value.
        assertEquals(-1.25f, floats[1], 0f);
        assertEquals(Math.PI, doubles[0], 0d);
        assertEquals(-1.25f, accessor.getFloat(floats, floatBase + 4), 0f);
        // Doubles are 8 bytes, so doubleBase + 8 reads doubles[1], which was set to 2.5 at
        // creation.
        assertEquals(2.5, accessor.getDouble(doubles, doubleBase + 8), 0d);
    }
}
