package com.landi.print.service;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the service side of the Landi print service. It prints nothing: text added since the
 * last print is collected, and startPrint moves it into PRINTED (one entry per addText) for a test
 * or a person to read, then calls onFinish(); while errorCode is non-zero, startPrint calls
 * onError(errorCode) instead and keeps nothing.
 */
public class LandiPrinterStandIn extends LandiPrinter.Stub {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static volatile int errorCode;

    private final List<String> pending = new ArrayList<>();

    @Override
    public synchronized void addText(String text, int align) {
        pending.add(text);
    }

    @Override
    public void setHzFormat(int size, int bold) {
    }

    @Override
    public void setAscFormat(int size, int bold) {
    }

    @Override
    public void startPrint(OnPrintResultListener listener) throws RemoteException {
        List<String> job;
        synchronized (this) {
            job = new ArrayList<>(pending);
            pending.clear();
        }
        if (errorCode != 0) {
            listener.onError(errorCode);
            return;
        }
        PRINTED.addAll(job);
        listener.onFinish();
    }
}
