/*
 * Static wrapper that passes each level to android.util.Log with the same tag, turning a null
 * message into the text "null" first.
 */
package com.melredor.sdk.log;

/**
 * Static log front over android.util.Log that accepts a null message.
 */
public class Log {

    /**
     * android.util.Log throws on a null message, and this substitution prevents that.
     */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, text(msg));
    }
}
