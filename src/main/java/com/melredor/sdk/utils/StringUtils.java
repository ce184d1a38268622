/*
 * True for null or zero-length text; whitespace-only text counts as present.
 */
package com.melredor.sdk.utils;

public class StringUtils {

    public static boolean isNullorEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
