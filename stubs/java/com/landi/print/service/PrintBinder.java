package com.landi.print.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Stand-in for the Landi SDK helper that binds the print service. It points the intent at
 * SERVICE (a component name chosen by this stand-in; a test registers LandiPrinterStandIn for it)
 * and binds.
 */
public class PrintBinder {
    public static final ComponentName SERVICE =
            new ComponentName("com.landi.print.service", "com.landi.print.service.PrintService");

    public static boolean bindLandiPrintService(Context context, Intent intent, ServiceConnection connection, int flags) {
        intent.setComponent(SERVICE);
        return context.bindService(intent, connection, flags);
    }
}
