package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the inner-printer AIDL interface of the woyou.aidlservice.jiuiv5 print service
 * (t1host/T2 models), under the names the app uses. WoyouServiceStub is a local binder:
 * asInterface hands back the service object itself. InnerPrinterStandIn is the service side.
 */
public interface WoyouService extends IInterface {
    void setFontSize(float size, PrinterCallback callback) throws RemoteException;

    void setAlignment(int alignment, PrinterCallback callback) throws RemoteException;

    void printText(String text, PrinterCallback callback) throws RemoteException;

    void sendRawData(byte[] data, PrinterCallback callback) throws RemoteException;

    abstract class WoyouServiceStub extends Binder implements WoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public WoyouServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static WoyouService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (WoyouService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
