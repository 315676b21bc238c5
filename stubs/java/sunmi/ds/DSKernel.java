package sunmi.ds;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DataPacket;

/**
 * Stand-in for the Sunmi dual-screen (DS) SDK's DSKernel, which sends packets to the customer
 * screen (t1host model). There is no second screen: init reports the connection at once, and every
 * packet sent is kept in SENT, where a test or a person can read what the screen was sent, and
 * its callback is told it was sent.
 */
public class DSKernel {
    public static final List<DSData> SENT = Collections.synchronizedList(new ArrayList<DSData>());

    /** The package of the customer-screen app; the stand-in's own choice. */
    private static final String DSD_PACKAGE = "sunmi.ds.display";

    private long nextTaskId = 1;

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    public static String getDSDPackageName() {
        return DSD_PACKAGE;
    }

    public void init(Context context, IConnectionCallback callback) {
        callback.onConnected(IConnectionCallback.ConnState.CONNECTED);
    }

    public void addReceiveCallback(IReceiveCallback callback) {
    }

    public long sendData(DSData data) {
        long taskId = nextTaskId++;
        SENT.add(data);
        if (data instanceof DataPacket && ((DataPacket) data).callback != null) {
            ((DataPacket) data).callback.onSendSuccess(taskId);
        }
        return taskId;
    }
}
