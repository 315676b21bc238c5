/*
 * Talks to a weighing scale over a serial port at 9600 baud using ASCII text commands. readWeight
 * waits for a frame whose first byte is 0x57 and repacks two six-byte fields into a 14-byte array.
 * zero, tare and presetTare pause the scale's output, send one command, read a short reply,
 * resume, and return true when the reply text contains "OK".
 */
package com.telnono.smartpos.hsjapos.util.scale;

import android.util.Log;

import cn.jaltevex.wtandroidjar.ComIO;

import java.io.IOException;
import java.text.DecimalFormat;

public class ScaleDevice {
    private ComIO io = null;

    public ScaleDevice(String port) {
        io = new ComIO(port);
        io.setBaudRate(9600);
    }

    public boolean write(String s) {
        try {
            io.write(s.getBytes("ASCII"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public byte[] readWeight() {
        byte[] buff = new byte[20];
        io.readWithTimeout(buff, 0, 20, 20L);
        // Reads repeat with no limit on attempts, so this call blocks until a frame starting with
        // 0x57 arrives.
        while (buff[0] != 0x57)
            io.readWithTimeout(buff, 0, 20, 20L);
        // Result layout: index 0 is frame byte 4, indexes 1 to 6 are frame bytes 5 to 10, index 7
        // is 0x50, and indexes 8 to 13 are frame bytes 12 to 17; only six of the seven bytes in
        // buf1 and buf2 are used.
        byte[] buf = new byte[14];
        byte unit = buff[4];
        byte[] buf1 = new byte[7];
        byte[] buf2 = new byte[7];
        System.arraycopy(buff,5,buf1,0,6);
        System.arraycopy(buff,12,buf2,0,6);
        buf[0] = unit;
        for (int i = 0; i < 6; i++) {
            buf[i+1] = buf1[i];
        }
        buf[7] = 0x50;
        for (int i = 0; i < 6; i++) {
            buf[i+8] = buf2[i];
        }
        return buf;
    }

    public boolean zero()
    {
        write("PAUSE\r\n");
        io.read(null, 0, 0);
        write("ZERO\r\n");//初始化归零
        byte[] buff = new byte[20];
        io.readWithTimeout(buff, 0, 20, 20L);
        Log.i("13",bytesToString(buff,20));
        write("RESUME\r\n");//连续称重开启
         // Success is judged from the reply read before RESUME was sent.
         return bytesToString(buff,20).contains("OK");
    }

    public boolean tare()
    {
        write("PAUSE\r\n");
        io.read(null, 0, 0);
        write("TARE\r\n");
        byte[] buff = new byte[6];
        // Only six bytes are read, so "OK" must appear within the first six bytes of the reply to
        // count as success.
        io.readWithTimeout(buff, 0, 6, 40L);
        write("RESUME\r\n");
        return bytesToString(buff,6).contains("OK");
    }
    public boolean presetTare(double num)
    {
        // The pattern gives at least one integer digit and exactly three decimals, so 0.5 becomes
        // 0.500 and the command sent is YTARE0.500.
        DecimalFormat df = new DecimalFormat("######0.000");
        Log.i("13",df.format(num));
        write("PAUSE\r\n");
        io.read(null, 0, 0);
        write("YTARE"+df.format(num)+"\r\n");
        byte[] buff = new byte[40];
        io.readWithTimeout(buff, 0, 40, 40L);
        Log.i("13",bytesToString(buff,40));
        write("RESUME\r\n");
        // The same buffer is read again after RESUME, and its contents after this second read
        // alone decide the result.
        io.readWithTimeout(buff, 0, 40, 40L);
        return bytesToString(buff,40).contains("OK");
    }

    public String bytesToString(byte[] by, int len) {
        char[] chars = new char[len];
        for (int i = 0; i < by.length; i++) {
            chars[i] = (char) by[i];
        }
        return new String(chars);
    }

}
