/*
 * True for non-null strings with at least one character, whitespace included.
 */
package com.image.singleselector.utils;

public class StringUtils {

    public static boolean isNotEmptyString(String stringValue) {
        return stringValue != null && stringValue.length() > 0;
    }
}
