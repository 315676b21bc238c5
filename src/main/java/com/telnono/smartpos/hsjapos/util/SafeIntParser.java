/*
 * Parses decimal text to an int, or returns 0 when the text is null, non-numeric or out of range.
 */
package com.telnono.smartpos.hsjapos.util;

public class SafeIntParser {
    public static int parseInt(String num) {
        try {
            return Integer.valueOf(num);
        } catch (Exception e) {
            return 0;
        }
    }
}
