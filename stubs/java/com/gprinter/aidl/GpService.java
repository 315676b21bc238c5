package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Gprinter SDK's AIDL interface GpService (gprinter-2.x.jar): the calls the app
 * makes on the bound GpPrintService. Return codes are GpCom.ERROR_CODE ordinals.
 */
public interface GpService extends IInterface {
    int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException;

    int sendEscCommand(int printerId, String base64) throws RemoteException;

    int sendLabelCommand(int printerId, String base64) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    /** A local binder: asInterface hands back the service object itself (same process). */
    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GpService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (GpService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
