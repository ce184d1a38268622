package com.melredor.sdk.utils;

public class Arrays {

    /**
     * True when value equals one of the entries; a null array contains nothing.
     */
    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String s : array) {
            if (s == null ? value == null : s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
