/*
 * Checks whether a string is made only of decimal digits.
 */
package com.syrodex.acupoint.util;

import java.util.regex.Pattern;

public class RegularUtils {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * 是否为一串十进制数字（不含符号与小数点）。
     */
    public static boolean strIsNumber(String str) {
        // Whitespace around the digits is trimmed, so " 42 " matches while "-1", "1.5" and "" do
        // not.
        return str != null && NUMBER.matcher(str.trim()).matches();
    }
}
