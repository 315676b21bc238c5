package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Gprinter SDK's GpPrintService: the Service the app binds to drive USB receipt and
 * label printers. There is no printer behind it: each printer id's opened device name is kept in
 * OPEN_PORTS and the decoded ESC/TSPL bytes it is sent are appended to SENT, where a test or a
 * person can read them back. Every call answers SUCCESS; an opened port is also announced by the
 * "action.connect.status" broadcast (connect.status 5, a valid printer).
 */
public class GpPrintService extends Service {
    public static final Map<Integer, String> OPEN_PORTS = new ConcurrentHashMap<>();
    public static final Map<Integer, ByteArrayOutputStream> SENT = new ConcurrentHashMap<>();

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String deviceName, int portNumber) {
            OPEN_PORTS.put(printerId, deviceName);
            // The service reports the port's state by broadcast; 5 is a valid printer connected.
            sendBroadcast(new Intent("action.connect.status").putExtra("connect.status", 5));
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public int sendEscCommand(int printerId, String base64) {
            return send(printerId, base64);
        }

        @Override
        public int sendLabelCommand(int printerId, String base64) {
            return send(printerId, base64);
        }

        @Override
        public void closePort(int printerId) {
            OPEN_PORTS.remove(printerId);
        }
    };

    private static int send(int printerId, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        ByteArrayOutputStream sink = SENT.computeIfAbsent(printerId, id -> new ByteArrayOutputStream());
        synchronized (sink) {
            sink.write(bytes, 0, bytes.length);
        }
        return GpCom.ERROR_CODE.SUCCESS.ordinal();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
