/*
 * Runs arithmetic on doubles through BigDecimal, so sums, differences, products and quotients come
 * out at a fixed number of decimals with half-up rounding instead of carrying binary
 * floating-point noise. Each method converts its operands with String.valueOf, so BigDecimal
 * receives the short decimal form of the double, such as 0.1, rather than its long binary
 * expansion. The methods are static synchronized, so every call takes the one class lock and calls
 * run one at a time, though they share no state.
 */
package com.telnono.smartpos.hsjapos.util;

import java.math.BigDecimal;

public class DecimalUtil {
	
    /**
     * double相加,保留三位小数
     */
    public static synchronized double addToThreeDecimals(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Rounds half up at three decimals: 1.2345 + 0 gives 1.235, and 0.1 + 0.2 yields exactly
        // 0.3 rather than 0.30000000000000004.
        return b1.add(b2).setScale(3,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double相加,保留两位小数
     */
    public static synchronized double addToTwoDecimals(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.add(b2).setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double相加,不限定小数位数
     */
    public static synchronized double addExact(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // No setScale is applied: the exact decimal sum goes straight back to double, so 0.1 + 0.2
        // gives 0.3 with no fixed number of decimals.
        return b1.add(b2).doubleValue();
    }

    /**
     * double相减,保留两位小数
     */
    public static synchronized double subtractToTwoDecimals(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // For example, 5.0 - 4.355 is exactly 0.645 in BigDecimal and rounds half up to 0.65.
        return b1.subtract(b2).setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double相减,不限定小数位数
     */
    public static synchronized double subtractExact(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /** 
     * 两个Double数相乘，保留三位小数
     */
    public static synchronized double multiplyToThreeDecimals(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).setScale(3,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /** 
     * 两个字符串表示的数相乘，保留三位小数
     */
    public static synchronized double multiplyStringsToThreeDecimals(String v1, String v2) {
        // Operands are parsed straight from text, so a non-numeric string throws
        // NumberFormatException and null throws NullPointerException to the caller.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(3,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 
     * 两个Double数相乘，保留两位小数
     */
    public static synchronized double multiplyToTwoDecimals(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /** 
     * 两个Double数相乘，保留两位小数，四舍五入
     */
    public static synchronized double multiplyToTwoDecimalsHalfUp(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // The literal 4 is the value of BigDecimal.ROUND_HALF_UP, so this rounds exactly like
        // multiplyToTwoDecimals: 2.5 × 1.01 = 2.525 gives 2.53.
        return b1.multiply(b2).setScale(2, 4).doubleValue();
    }

    /**
     * Double除法，保留两位小数
     */
    public static synchronized double divideToTwoDecimals(double v1, double v2) {
        // A zero divisor, including -0.0, returns 0 instead of letting BigDecimal throw
        // ArithmeticException.
        if(v2 == 0) return 0;
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Dividing with an explicit scale never fails on non-terminating quotients: 10 / 3 gives
        // 3.33 here, and 3.333 and 3.3333 in the three- and four-decimal versions.
        return b1.divide(b2, 2,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Double除法，保留三位小数
     */
    public static synchronized double divideToThreeDecimals(double v1, double v2) {
        if(v2 == 0) return 0;
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.divide(b2, 3,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Double除法，保留四位小数
     */
    public static synchronized double divideToFourDecimals(double v1, double v2) {
        if(v2 == 0) return 0;
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.divide(b2, 4,   BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
