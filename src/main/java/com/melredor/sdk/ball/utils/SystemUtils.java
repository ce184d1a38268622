/*
 * Screen and window helpers for the SDK. They set short-edge display-cutout mode on API 28 and
 * later, convert between dp and px, and read the real screen size and the status-bar height. They
 * also probe vendor-specific cutout support through reflection or system features, test the
 * fullscreen window flag, and hold one static Activity reference. Every method is static. The only
 * shared state is the Activity reference, which setActivity writes and getActivity reads.
 */
package com.melredor.sdk.ball.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import unnamed.DisplayCutoutHelper;

public class SystemUtils {
    private static Activity currentActivity;

    /**
     * Reads the window's attributes, changes the cutout mode and writes the attributes back. The
     * change takes effect only once setAttributes is called. Below API 28 the window is left
     * untouched.
     */
    public static void enableDisplayCutoutMode(Window window) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(attributes);
        }
    }

    /**
     * Changes only the given LayoutParams object. The caller must still apply it to a window for
     * it to have any effect.
     */
    public static void enableDisplayCutoutMode(WindowManager.LayoutParams attributes) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5f before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns null until setActivity has been called. It returns whatever reference was stored
     * last.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static int getMaxHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the full physical display, including areas used by system
        // decorations. The result can therefore be larger than the app's usable window.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getMaxWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Looks up the platform dimension resource by name. It gives 0 when the context is null or the
     * resource does not exist.
     */
    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                return context.getResources().getDimensionPixelSize(identifier);
            }
            return 0;
        }
        return 0;
    }

    /**
     * Calls a static vendor method through the activity's class loader. Any failure, such as the
     * class being absent on other devices, yields false.
     */
    public static boolean hwCutout(Activity activity) {
        try {
            Class<?> loadClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return ((Boolean) loadClass.getMethod("hasNotchInScreen").invoke(loadClass)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Non-Activity contexts always give false. Otherwise this tests FLAG_FULLSCREEN in the window
     * flags.
     */
    public static boolean isFlag(Context context) {
        if (context instanceof Activity) {
            return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return false;
    }

    /**
     * Unlike the other probes, this one checks a package-manager system feature and uses no
     * reflection or try/catch.
     */
    public static boolean oppoCutout(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int px2dip(Context context, float pxValue) {
        // Uses the same rounding as dip2px. For example, 100px at density 2.75 gives 36.36 + 0.5,
        // which truncates to 36.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * ORs a hidden LayoutParams constant into the hidden privateFlags field by reflection. If
     * either field cannot be reached, the exception is swallowed and the params stay as they were.
     */
    public static void setCenter(WindowManager.LayoutParams layoutParams) {
        try {
            Class<?> cls = Class.forName("android.view.WindowManager$LayoutParams");
            Field field = cls.getField("privateFlags");
            field.setInt(layoutParams, field.getInt(layoutParams) | cls.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION").getInt(layoutParams));
        } catch (Exception e) {
        }
    }

    /**
     * Invokes a static feature query with a fixed integer argument. Any reflection failure is
     * printed and treated as no cutout.
     */
    public static boolean vivoCutout(Activity activity) {
        try {
            Class<?> cls = Class.forName("android.util.FtFeature");
            return ((Boolean) cls.getMethod("isFeatureSupport", Integer.TYPE).invoke(cls, 32)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt, with a default
     * of 0. Only a value of exactly 1 counts as a cutout.
     */
    public static boolean xiaomiCutout(Activity activity) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return ((Integer) cls.getMethod("getInt", String.class, Integer.TYPE).invoke(cls, "ro.miui.notch", 0)).intValue() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
