/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters. Null input, or a platform
 * without MD5, gives null.
 */
package com.telnono.smartpos.hsjapos.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String content) {
        // An empty charset selects the platform default encoding, so non-ASCII text can hash
        // differently on devices with different defaults.
        return md5WithCharset(content, "");
    }

    private static String md5WithCharset(String content, String charset) {
        if (content == null) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");

            if (charset == null || "".equals(charset)) {
                digest.update(content.getBytes());
            } else {
                try {
                    // An unknown charset name falls back to the default encoding instead of
                    // failing.
                    digest.update(content.getBytes(charset));
                } catch (Exception e) {
                    digest.update(content.getBytes());
                }
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        byte[] hash = digest.digest();

        return toHex(hash);
    }

    private static String toHex(byte[] hash) {
        String result = "";
        for (int i = 0; i < hash.length; i++) {
            // & 255 maps a negative byte into 0 to 255, so (byte) 0xF0 is -16 and becomes 240,
            // giving "f0". A single digit such as "a" is padded to "0a".
            String halfByte = Integer.toHexString(hash[i] & 255);
            if (halfByte.length() == 1) {
                result = result + "0" + halfByte;
            } else {
                result = result + halfByte;
            }
        }
        return result;
    }
}
