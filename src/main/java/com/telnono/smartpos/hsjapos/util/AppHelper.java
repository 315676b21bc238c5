/*
 * Gives static access to the application context, resources and main-thread handler, and to the
 * printer objects held by BaseApplication or by the printer classes' own getInstance methods. It
 * also starts activities and shows toasts from any thread. A toast request moves to the main
 * thread if needed, then finds the current BaseActivity and shows its message through one shared
 * Toast.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.BaseApplication;
import com.telnono.smartpos.hsjapos.device.InnerPrinter;
import com.telnono.smartpos.hsjapos.device.LabelPrinter3;
import com.telnono.smartpos.hsjapos.device.LandiPrinterManager;
import com.telnono.smartpos.hsjapos.device.TextLinePrinter;
import com.telnono.smartpos.hsjapos.device.WoyouPrinter;

public class AppHelper {
    /**
     * One Toast is shared across all calls. It is built with the first activity context that
     * reaches displayToast and reused after that, with its view replaced each time.
     */
    private static Toast toast;


    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static LabelPrinter3 getLabelPrinter() {
        return BaseApplication.getLabelPrinter();
    }

    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }

    public static WoyouPrinter getWoyouPrinter() {
        return BaseApplication.getWoyouPrinter();
    }

    public static LandiPrinterManager getLandiPrinterManager() {
        return BaseApplication.getPrinterManager();
    }

    public static TextLinePrinter getTextPrinter() {
        return TextLinePrinter.getInstance();
    }

    public static InnerPrinter getInnerPrinter() {
        return InnerPrinter.getInstance();
    }


    public static Handler getMainHandler() {
        return BaseApplication.getMainHandler();
    }

    public static boolean runOnMainThread(Runnable runnable) {
        // Returns Handler.post's result: false means the runnable was not queued, for example
        // because the main looper is quitting.
        return getMainHandler().post(runnable);
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    /**
     * getDimensionPixelSize rounds the dimension to an int pixel count, giving at least 1 for a
     * nonzero value.
     */
    public static int getDimenPixels(int id) {
        return getResources2().getDimensionPixelSize(id);
    }

    /**
     * 当前代码是否运行在主线程
     */
    public static boolean isMainThread() {
        // True only when the caller's Linux thread id equals the value BaseApplication reports as
        // the main thread id.
        return android.os.Process.myTid() == getMainThreadId();
    }

    /**
     * 启动Activity<br/>
     * 如果当前App中已经有了Activity，就使用Activity启动<br/>
     */
    public static void startActivity2(Intent intent) {
        // The cast requires the current activity to be a BaseActivity or null.
        BaseActivity baseActivity = (BaseActivity) BaseActivity.getCurrentActivity();
        if (baseActivity != null) {
            baseActivity.startActivity(intent);
        } else {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * 显示Toast信息，在当前的Activity显示<br/>
     */
    public static void showToast(final String msg) {
        // Toasts are always shown from the main thread; other threads post the work there, and it
        // runs later.
        if (AppHelper.isMainThread())
            showToastOnActivity(msg);
        else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToastOnActivity(msg);
                }
            });
        }
    }

    private static void showToastOnActivity(String str) {
        final BaseActivity baseActivity = (BaseActivity) BaseActivity.getCurrentActivity();
        // With no current activity, the message is dropped and nothing is shown.
        if (baseActivity != null)
            displayToast(str, baseActivity);
    }

    private static void displayToast(String msg, Context mContext) {
        if (toast == null)
            toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A new custom view is inflated on every call, so the text of an earlier toast is not
        // carried over.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.toast, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.txt_toast);
        textView.setText(msg);
        toast.setView(linearLayout);
        toast.show();
    }
}
