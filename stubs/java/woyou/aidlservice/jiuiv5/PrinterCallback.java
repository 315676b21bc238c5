package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the woyou inner-printer service's result callback (AIDL), under the names the app
 * uses.
 */
public interface PrinterCallback extends IInterface {
    void onResult(boolean success) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    void onMessage(String value) throws RemoteException;

    abstract class PrinterCallbackStub extends Binder implements PrinterCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
