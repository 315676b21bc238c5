/*
 * Wraps the Landi print service as one shared instance. bindPrinterService starts an asynchronous
 * bind, the connection callback stores the remote printer, the text and format methods pass
 * content and font settings to it, and startPrint runs the job and reports an error by toast. Each
 * printing method dereferences printer directly, so it must be called only after the connection
 * callback has run and while the service stays connected.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.landi.print.service.LandiPrinter;
import com.landi.print.service.OnPrintResultListener;
import com.landi.print.service.PrintBinder;
import com.telnono.smartpos.hsjapos.util.AppHelper;

public class LandiPrinterManager {
    private static LandiPrinterManager instance;

    private LandiPrinter printer;
    private Context context;
    /**
     * Keeps printer in step with the binding: set on connect, cleared on disconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printer = LandiPrinter.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printer = null;
        }
    };

    /**
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static synchronized LandiPrinterManager getInstance(Context context) {
        if (instance == null) {
            instance = new LandiPrinterManager(context);
        }
        return instance;
    }

    private LandiPrinterManager(Context context) {
        this.context = context;
    }

    public void bindPrinterService() {
        Intent intent = new Intent();
        PrintBinder.bindLandiPrintService(context, intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void printText(String text) {
        try {
            printer.addText(text, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setChineseFormat(int size, int bold) {
        //设置打印中文的格式
        try {
            printer.setHzFormat(size, bold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setAsciiFormat(int size, int bold) {
        try {
            printer.setAscFormat(size, bold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result arrives through the listener stub, possibly after this method returns. onError
     * shows a toast and drops the error code, and onFinish does nothing.
     */
    public void startPrint() {
        try {
            printer.startPrint(new OnPrintResultListener.Stub() {
                @Override
                public void onError(final int error) throws RemoteException {
                    AppHelper.showToast("打印失败!");
                }

                @Override
                public void onFinish() throws RemoteException {
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
