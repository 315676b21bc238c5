/*
 * Wraps one shared Mifare RF400U card reader. open() creates and opens the device once, and
 * detectCard(), authenticate() and readHexBlock() then act on it. While no reader is open they do
 * nothing, return false or return an empty string. Errors are printed or turned into a false or
 * partial result rather than thrown.
 */
package com.telnono.smartpos.hsjapos.util;

import android.app.Activity;

import com.posin.device.Mifare;

public class MifareReader {
    private static MifareReader instance;

    public static MifareReader getInstance() {
        // The nested holder class builds the instance the first time it is touched; the instance
        // field only caches that same object.
        if(instance == null) instance = SingletonHolder.INSTANCE;
        return instance;
    }

    private static class SingletonHolder {
        static final MifareReader INSTANCE = new MifareReader();
    }

    Mifare reader;
    public Activity activity;
    private MifareReader() { }

    public void open(){
        try {
            // While reader is non-null, further open() calls do nothing, so the device is opened
            // at most once until reader is cleared.
            if(reader == null) {
                reader = Mifare.newInstance(Mifare.Device.RF400U);
                reader.open();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A reader whose open failed is closed and cleared only when an activity has been set;
            // otherwise reader stays assigned, and later open() calls leave it as it is.
            if(activity != null) {
                if(reader != null ) {
                    reader.close();
                    reader = null;
                }
            }
        }
    }

    public void detectCard(){
        if(reader == null) return;
        try {
            reader.detectCard();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Boolean authenticate(String pwd, int block) {
        if(reader == null) return false;

        try {
            // pwd is converted by HexUtil.hexToBytes with length 6 and loaded as key A for the
            // given block. Any failure in converting or loading yields false.
            byte[] key = HexUtil.hexToBytes(pwd,6);
            reader.loadSecKey(Mifare.KeyType.KeyA, block, key);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** 读取数据块并转为ASCII字符串 */
    public String readHexBlock(int block, int offset) {
        if(reader == null) return "";
        String res = "";
        try {
            byte[] bytes = reader.readBlock(block, offset);
            String hexstr = HexUtil.bytesToHex(bytes);

            // Each space-separated piece of the hex text is turned into characters and appended.
            // If an error occurs midway, the text gathered so far is returned.
            String[] sArrays = hexstr.split(" ");
            for (int i = 0; i < sArrays.length; i++) {
                String s = hexToAscii(sArrays[i]);
                res += s;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return res;
    }

    // 16进制 转 ASCII
    public static String hexToAscii(String hexStr) {
        // Reads the text two hex digits at a time, so "4142" becomes "AB". An odd trailing digit
        // is dropped and an unparsable pair leaves a zero byte. If the charset lookup fails, the
        // hex text itself is returned.
        byte[] bs = new byte[hexStr.length() / 2];
        for (int i = 0; i < bs.length; i++) {
            int beginIndex = i * 2;
            int endIndex = beginIndex + 2;
            try {
                int item = 0xff & Integer.parseInt(hexStr.substring(beginIndex, endIndex), 16);
                bs[i] = (byte) item;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String s = hexStr;
        try {
            s = new String(bs, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
