/*
 * Parsing, rounding and zero-padding helpers for numbers held as text.
 */
package com.telnono.smartpos.hsjapos.util;

import android.text.TextUtils;

public class NumberUtil {

    /**
     * 转换字符串表示的数字
     *
     */
	public static double parseDouble(String value){
		try {
			// Blank input and any parse error, including null, give 0. Inner spaces are removed
			// first, so " 1 234 " reads as 1234.0.
			if (TextUtils.isEmpty(value.trim())) return 0;
			return Double.valueOf(value.replace(" ", ""));
		}catch (Exception e){
			return 0;
		}
	}

    /**
     * 保留小数位数
     *
     */
    public static double roundTo(double dbData,int digit){
        double base = Math.pow(10d, digit);
        // For example, roundTo(3.14159, 2) scales to 314.159, rounds to 314 and divides by 100 to
        // give 3.14.
        return Math.round(dbData * base) / base;
    }
    
    /**
     * 不足位数时前面补零
     *
     */
    public static String formatZeroPadded(int expectedSize, double input){
    	// The int cast truncates the fraction, so formatZeroPadded(5, 42.9) gives "00042".
    	String inputStr=String.valueOf((int)input).replace(".", "");
    	return String.format("%0"+expectedSize+"d", Integer.valueOf(inputStr));
    }
}
