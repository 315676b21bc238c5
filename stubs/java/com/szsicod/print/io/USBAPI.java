package com.szsicod.print.io;

import android.content.Context;

/**
 * Stand-in for the SZSICOD printer SDK's USB transport (rk3288_box model). It carries nothing
 * itself: PrinterAPI keeps what would be sent.
 */
public class USBAPI {
    public USBAPI(Context context) {
    }
}
