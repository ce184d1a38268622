/*
 * Abstract Drawable base with static size helpers that add a shadow term, (1 − cos 45°) ×
 * shadowSize, about 0.293 × shadowSize, optionally after scaling the value by 1.5.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 可设置阴影的Drawable父类
 * 阴影设置辅助类
 */

public abstract class ShadowDrawableMath extends Drawable {

    /**
     * Scale applied to the value in {@link #scaleWithOffset}.
     */
    private static final float SHADOW_PROP_DEFAULT = 1.5f;

    /**
     * cos(45°)
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45d));

    public static float addShadowOffset(float value, float shadowSize, boolean addShadowOffset) {
        if (addShadowOffset) {
            // For value 10 and shadowSize 4 this gives about 10 + 1.17 = 11.17; the double sum is
            // narrowed back to float.
            value += (1 - COS_45_DEGREES) * shadowSize;
        }
        return value;
    }

    public static float scaleWithOffset(float value, float shadowSize, boolean addShadowOffset) {
        if (addShadowOffset) {
            // For value 10 and shadowSize 4: 15 + 1.17 ≈ 16.17 with the offset, or 15 without it.
            value = (float) (value * SHADOW_PROP_DEFAULT + (1 - COS_45_DEGREES) * shadowSize);
        } else {
            value = value * SHADOW_PROP_DEFAULT;
        }
        return value;
    }

}
