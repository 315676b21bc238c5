/*
 * Reacts to broadcasts with the action "action.connect.status" and branches on their integer extra
 * "connect.status". A value of 5 posts message 1 to uiHandler. A value of 0 asks the application's
 * printer manager to connect a USB printer, using the application instance as context. A value of
 * 4 shows an invalid-printer toast, and any other value is ignored. Closing the dialogs goes
 * through the handler, so it runs on the handler's looper rather than wherever the status arrives.
 */
package com.telnono.smartpos.hsjapos.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.SetOutDeivetActivity;
import com.telnono.smartpos.hsjapos.base.BaseApplication;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;

/**
 * Description:监听打印机连接广播接收器
 */
public class PrinterStatusBroadcastReceiver extends BroadcastReceiver {

    /**
     * Bound to the looper of the thread that creates this receiver. Message 1 closes any open
     * label-printer, loading and output-device dialogs, then shows the connected toast.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadingDialog dialog = MainActivity.getCollectMoneyFragment().printerManager.progressDialog;
                    // Each dialog is checked for null and for being shown before dismiss, because
                    // any of them may never have been created or may already be closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    LoadingDialog dialog2 = MainActivity.getCollectMoneyFragment().getLoadingDialog();
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }

                    LoadingDialog dialog3 = SetOutDeivetActivity.progressDialog;
                    if (dialog3 != null && dialog3.isShowing()) {
                        dialog3.dismiss();
                    }

                    AppHelper.showToast("打印机连接成功!");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onReceive(Context context, Intent intent) {

        // The literal is the receiver of equals, so an intent with a null or different action
        // falls through without effect.
        String status = "action.connect.status";
        if (status.equals(intent.getAction())) {
            // When the extra is missing, it defaults to 0, so such a broadcast also starts a USB
            // connect attempt.
            int mmcode = intent.getIntExtra("connect.status", 0);
            if (mmcode == 5) {

                // The short-lived thread only posts message 1; handleMessage still runs on the
                // handler's looper, not on this thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(1);
                    }
                }).start();

            } else if (mmcode == 0) {
                BaseApplication.getGpPrinterManager().connectUsbPrinter(BaseApplication.getInstance());
            } else if (mmcode == 4) {
                AppHelper.showToast("无效打印机!");
            }
        }
    }
}
