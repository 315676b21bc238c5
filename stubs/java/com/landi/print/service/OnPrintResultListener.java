/*
 * LandiPrinterStandIn.startPrint calls onError(errorCode) or onFinish.
 */
package com.landi.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Landi print service's AIDL print-result callback.
 */
public interface OnPrintResultListener extends IInterface {
    void onError(int error) throws RemoteException;

    void onFinish() throws RemoteException;

    abstract class Stub extends Binder implements OnPrintResultListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
