package com.melsator.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for melsator's native core (JNI on the device; what its values mean is not visible from
 * the only caller, NativeBridge). What setValue is sent is kept in values; both getValue calls
 * answer value, which a test or a person sets (0 until then).
 */
public class NativeCore {
    public static final Map<Integer, Integer> values = new ConcurrentHashMap<>();
    public static int value;

    public static int getValue() {
        return value;
    }

    public static int getValue(String sign) {
        return value;
    }

    public static void setValue(int key, int origin) {
        values.put(key, origin);
    }
}
