package com.hoho.android.usbserial.util;

/**
 * Stand-in for usb-serial-for-android's HexDump: a short as four upper-case hex digits.
 */
public class HexDump {
    public static String toHexString(short value) {
        return String.format("%04X", value & 0xffff);
    }
}
