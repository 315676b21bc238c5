/*
 * Static wrapper that forwards adapter registration, adapter clearing and debug messages straight
 * to the orhanobut Logger; it keeps no state of its own.
 */
package com.welvovan.logger;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Static log facade over the orhanobut Logger.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void clearLogAdapters() {
        Logger.clearLogAdapters();
    }

    public static void d(String message) {
        Logger.d(message);
    }
}
