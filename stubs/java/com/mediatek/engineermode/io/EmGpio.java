package com.mediatek.engineermode.io;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MediaTek's native GPIO calls (JNI on the device): no pin is driven. Each call is
 * kept in calls, in order ("init", "output 105", "high 105", "low 105"), where a test or a person
 * can read it back, and succeeds.
 */
public class EmGpio {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static boolean gpioInit() {
        return calls.add("init");
    }

    public static boolean setGpioOutput(int port) {
        return calls.add("output " + port);
    }

    public static boolean setGpioDataHigh(int port) {
        return calls.add("high " + port);
    }

    public static boolean setGpioDataLow(int port) {
        return calls.add("low " + port);
    }
}
