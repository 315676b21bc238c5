/*
 * Reports whether the device has an active network that Android marks as available, and returns
 * false when there is no active network at all.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean ret = false;
        if (manager.getActiveNetworkInfo() != null) {
            ret = manager.getActiveNetworkInfo().isAvailable();
        }
        return ret;
    }
}
