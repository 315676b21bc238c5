/*
 * Computes the check digit of a 12-digit numeric code: digits at odd indexes are weighted by
 * three, and the result is the digit that lifts the weighted sum to a multiple of ten.
 */
package com.telnono.smartpos.hsjapos.util;

public class BarcodeChecksum {
    /**
     * 计算12位条码的校验位
    */
    
    public static int calculateCheckDigit(String code) {
        // Any character is read as its offset from '0', so each of the first 12 characters should
        // be a digit. A code shorter than 12 characters throws StringIndexOutOfBoundsException.
        int evenSum = 0;
        int oddSum = 0;
        
        // 计算偶数位之和
        for (int i = 0; i < 12; i += 2) {
            evenSum += code.charAt(i) - '0';
        }
        
        // 计算奇数位之和
        for (int i = 1; i < 12; i += 2) {
            oddSum += code.charAt(i) - '0';
        }
        
        // 计算(偶数位之和 + 奇数位之和*3)mod 10 得到余数
        int sum = evenSum + (oddSum * 3);
        int remainder = sum % 10;
        
        // 校验码 = 10 - 余数,如果余数为0则校验码为0
        int checkDigit = (10 - remainder) % 10;
        
        return checkDigit;
    }
}
