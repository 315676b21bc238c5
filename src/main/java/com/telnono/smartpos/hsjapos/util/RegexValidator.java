/*
 * Checks strings against regular expressions for URLs and integers. Each call compiles its pattern
 * and requires the whole string to match.
 */
package com.telnono.smartpos.hsjapos.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexValidator {
    /**
     * The scheme group is optional but "://" is required, so "://x" passes and "abc/x" fails.
     * Whatever follows must be non-whitespace.
     */
    private static String urlPattern = "^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+";

    /**
     * 匹配网络URL
     */
    public static boolean isUrl(String strUrl) {
        Pattern p = Pattern.compile(urlPattern);
        Matcher matcher = p.matcher(strUrl);
        return matcher.matches();
    }


    /**
     * 匹配有符号整数（正负值）
     */
    public static boolean isSignedInteger(String strLong) {
        // An optional sign followed by at least one digit.
        Pattern p = Pattern.compile("^[-\\+]?[\\d]+$");
        Matcher matcher = p.matcher(strLong);
        return matcher.matches();
    }


    public static boolean isPositiveInteger(String strValue) {
        // No sign or leading zero is allowed, so "7" and "120" pass while "0" and "007" fail.
        Pattern p = Pattern.compile("^[1-9]\\d*$");
        Matcher matcher = p.matcher(strValue);
        return matcher.matches();
    }
}
