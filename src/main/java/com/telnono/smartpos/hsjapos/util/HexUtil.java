/*
 * Converts between byte arrays and space-separated uppercase hex text, such as the bytes 0x1F and
 * 0xA0 and the text "1F A0 ". The array-level methods build on the single-digit helpers
 * intToHexChar and hexCharToInt.
 */
package com.telnono.smartpos.hsjapos.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HexUtil {


    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder str = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking after the shift drops the sign bits. (byte) 0xA0 >> 4 is -6, and & 0x0F
            // turns it into 10, which is 'A'.
            char hex1 = intToHexChar((aByte >> 4) & 0x0F);
            char hex2 = intToHexChar(aByte & 0x0F);
            str.append(hex1).append(hex2).append(" ");
        }
        return str.toString();
    }

    public static char intToHexChar(int value) {
        // Values outside 0 to 15 give '-' instead of a digit.
        char ret = '-';
        if (value >= 0 && value <= 9) {
            ret = (char) ('0' + value);
        } else if (value >= 0xA && value <= 0xF) {
            ret = (char) ('A' + value - 0xA);
        }
        return ret;
    }

    public static int hexCharToInt(char c) throws Exception {
        if (c >= '0' && c <= '9') {
            return (c - '0');
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 'a' + 10);
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A' + 10);
        } else {
            throw new Exception("failed to convert hex.");
        }
    }

    public static byte[] hexToBytes(String str, int length) throws Exception {
        // The result is always exactly length bytes. Unfilled trailing bytes stay zero, and more
        // pairs than length make put throw BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        char[] chars = str.toCharArray();
        // Each byte is read from i and i+1, so a space inside a pair or an odd leftover digit
        // throws. Spaces are skipped only between pairs.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                continue;
            } else {
                if (i + 1 >= chars.length) {
                    throw new Exception("failed to convert hex string.");
                }
                int h = hexCharToInt(chars[i]) * 16 + hexCharToInt(chars[i + 1]);
                buf.put((byte) h);
                i++;
            }
        }
        if (buf.hasArray()) {
            return buf.array();
        }
        return null;
    }
}
