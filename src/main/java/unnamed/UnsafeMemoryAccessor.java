/*
 * Unsafe-backed memory accessor. Boolean reads and writes choose a big- or little-endian helper
 * according to UnsafeHelper.IS_BIG_ENDIAN. Float and double values go through the int and long
 * accessors, reinterpreting raw bits rather than converting values.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
	public UnsafeMemoryAccessor(Unsafe unsafe) {
		super(unsafe);
	}

	@Override
	public final boolean getBoolean(Object object, long offset) {
		if (UnsafeHelper.IS_BIG_ENDIAN) {
			return UnsafeHelper.getBooleanBigEndian(object, offset);
		} else {
			return UnsafeHelper.getBooleanLittleEndian(object, offset);
		}
	}

	@Override
	public final void putBoolean(Object object, long offset, boolean value) {
		if (UnsafeHelper.IS_BIG_ENDIAN) {
			UnsafeHelper.putBooleanBigEndian(object, offset, value);
		} else {
			UnsafeHelper.putBooleanLittleEndian(object, offset, value);
		}
	}

	@Override
	public final float getFloat(Object object, long offset) {
		// The int bits are reinterpreted, not converted, so an int of 0x3F800000 reads as 1.0f.
		return Float.intBitsToFloat(this.getInt(object, offset));
	}

	@Override
	public final void putFloat(Object object, long offset, float value) {
		// floatToIntBits collapses every NaN into one canonical bit pattern, so a NaN's original
		// payload bits are not kept.
		this.putInt(object, offset, Float.floatToIntBits(value));
	}

	@Override
	public final double getDouble(Object object, long offset) {
		// The long is reinterpreted as IEEE 754 bits, so 0x3FF0000000000000 reads as 1.0.
		return Double.longBitsToDouble(this.getLong(object, offset));
	}

	@Override
	public final void putDouble(Object object, long offset, double value) {
		this.putLong(object, offset, Double.doubleToLongBits(value));
	}
}
