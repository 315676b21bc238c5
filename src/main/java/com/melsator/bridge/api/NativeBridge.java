/*
 * Static entry points that pass straight through to NativeCore's getValue and setValue and add
 * nothing of their own.
 */
package com.melsator.bridge.api;

import com.melsator.core.NativeCore;

public class NativeBridge {
    public static int get() {
        return NativeCore.getValue();
    }

    public static int get(String sign) {
        return NativeCore.getValue(sign);
    }

    public static void set(int key, int origin) {
        NativeCore.setValue(key, origin);
    }
}
