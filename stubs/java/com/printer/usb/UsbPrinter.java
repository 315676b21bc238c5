package com.printer.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for a generic USB ESC/POS SDK's UsbPrinter. open() takes the first attached USB device
 * and succeeds once the app has permission for it; requestPermission asks the UsbManager for it.
 * The bytes sent to an open printer are appended to PRINTED, where a test or a person can read them
 * back; bytes sent to a printer that is not open are dropped.
 */
public class UsbPrinter {
    public static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final UsbManager usbManager;
    private UsbDevice device;
    private boolean open;

    public UsbPrinter(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
    }

    public boolean open() {
        for (UsbDevice candidate : usbManager.getDeviceList().values()) {
            device = candidate;
            open = usbManager.hasPermission(candidate);
            return open;
        }
        return false;
    }

    public void requestPermission(PendingIntent intent) {
        if (device != null) {
            usbManager.requestPermission(device, intent);
        }
    }

    public void write(byte[] data, int length) {
        if (open) {
            synchronized (PRINTED) {
                PRINTED.write(data, 0, length);
            }
        }
    }

    public void print(byte[] data) {
        write(data, data.length);
    }
}
