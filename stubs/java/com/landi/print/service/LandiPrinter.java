package com.landi.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Landi print service's AIDL printer interface (AECR C7 model). Stub is a local
 * binder: asInterface hands back the service object itself. LandiPrinterStandIn is the service
 * side.
 */
public interface LandiPrinter extends IInterface {
    void addText(String text, int align) throws RemoteException;

    void setHzFormat(int size, int bold) throws RemoteException;

    void setAscFormat(int size, int bold) throws RemoteException;

    void startPrint(OnPrintResultListener listener) throws RemoteException;

    abstract class Stub extends Binder implements LandiPrinter {
        private static final String DESCRIPTOR = "com.landi.print.service.LandiPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LandiPrinter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (LandiPrinter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
