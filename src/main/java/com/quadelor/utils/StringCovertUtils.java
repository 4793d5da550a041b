package com.quadelor.utils;

public class StringCovertUtils {

    /**
     * @return true for null, "" and a string of whitespace only
     */
    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
