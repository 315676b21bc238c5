package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the service side of the woyou inner printer (the binder its print service hands
 * out). It prints nothing: each call is kept in JOBS as a line ("fontSize 35.0", "align 1",
 * "text ...", "raw 1D 56 42 00") for a test or a person to read, and the callback gets
 * onResult(true). Bind it in a test with ShadowApplication's setComponentNameAndServiceForBindService.
 */
public class InnerPrinterStandIn extends WoyouService.WoyouServiceStub {
    public static final List<String> JOBS = Collections.synchronizedList(new ArrayList<String>());

    private void done(String job, PrinterCallback callback) throws RemoteException {
        JOBS.add(job);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void setFontSize(float size, PrinterCallback callback) throws RemoteException {
        done("fontSize " + size, callback);
    }

    @Override
    public void setAlignment(int alignment, PrinterCallback callback) throws RemoteException {
        done("align " + alignment, callback);
    }

    @Override
    public void printText(String text, PrinterCallback callback) throws RemoteException {
        done("text " + text, callback);
    }

    @Override
    public void sendRawData(byte[] data, PrinterCallback callback) throws RemoteException {
        StringBuilder hex = new StringBuilder("raw");
        for (byte b : data) {
            hex.append(String.format(" %02X", b));
        }
        done(hex.toString(), callback);
    }
}
