package unnamed;

import sun.misc.Unsafe;

/**
 * Reads and writes fields and array elements at raw offsets through Unsafe. Ints and longs go
 * straight through; subclasses decide how booleans, floats and doubles are stored.
 */
public abstract class MemoryAccessor {
    public final Unsafe unsafe;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public int getInt(Object object, long offset) {
        return unsafe.getInt(object, offset);
    }

    public void putInt(Object object, long offset, int value) {
        unsafe.putInt(object, offset, value);
    }

    public long getLong(Object object, long offset) {
        return unsafe.getLong(object, offset);
    }

    public void putLong(Object object, long offset, long value) {
        unsafe.putLong(object, offset, value);
    }

    public abstract boolean getBoolean(Object object, long offset);

    public abstract void putBoolean(Object object, long offset, boolean value);

    public abstract float getFloat(Object object, long offset);

    public abstract void putFloat(Object object, long offset, float value);

    public abstract double getDouble(Object object, long offset);

    public abstract void putDouble(Object object, long offset, double value);
}
