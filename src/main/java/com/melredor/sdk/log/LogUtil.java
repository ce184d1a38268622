/*
 * Static logging calls under the tag "MLSDK"; every method body is empty, so calls return without
 * output whatever isDebug holds.
 */
package com.melredor.sdk.log;

public class LogUtil {

    public static final String TAG = "MLSDK";
    public static boolean isDebug = false;

    public static void d(String msg) { }

    public static void i(String msg) { }

    public static void w(String msg) { }

    public static void e(String msg) { }

    public static void v(String msg) { }
}
