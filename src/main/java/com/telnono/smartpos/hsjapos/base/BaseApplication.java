/*
 * Sets up process-wide state at startup and exposes it through static getters. onCreate records
 * the application, a main-thread Handler and thread details, and always creates a
 * GpPrinterManager. It then picks extra printer or screen drivers by device model, configures
 * AutoSize and finally runs AppInitializer. Getters for drivers not chosen for the current model
 * return null.
 */
package com.telnono.smartpos.hsjapos.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.telnono.smartpos.hsjapos.app.AppInitializer;
import com.telnono.smartpos.hsjapos.device.DualScreenManager;
import com.telnono.smartpos.hsjapos.device.GpPrinterManager;
import com.telnono.smartpos.hsjapos.device.LabelPrinter3;
import com.telnono.smartpos.hsjapos.device.LandiPrinterManager;
import com.telnono.smartpos.hsjapos.device.WoyouPrinter;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static Handler mainHandler;
    private static int mainThreadId;
    private static Thread mainThread;
    private static Looper mainLooper;
    private String deviceModel;

    private static WoyouPrinter woyouPrinter;
    private static GpPrinterManager gpPrinterManager;
    private static LabelPrinter3 labelPrinter;
    private static LandiPrinterManager printerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance works for everything created below.
        instance = this;
        deviceModel = DeviceUtil.getModel();
        gpPrinterManager = new GpPrinterManager(instance);
        // Built on the main thread, where Application.onCreate runs, so work posted through
        // getMainHandler runs on the UI thread.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();//获取主线程
        mainThreadId = Process.myTid(); //获取主线程ID
        mainLooper = getMainLooper();
        AppInitializer appInitializer = AppInitializer.getInstance();
        // The model string is compared exactly as DeviceUtil returns it, untrimmed. t1host or T2
        // selects the Woyou printer, rk3288_box the label printer, and AECR C7 the Landi printer
        // with a mirrored second screen.
        if (("t1host".equals(deviceModel)) || ("T2".equals(deviceModel))) {
            woyouPrinter = WoyouPrinter.getInstance(BaseApplication.this);
        } else if ("rk3288_box".equals(deviceModel)) {
            // The label printer is created on a new thread that first prepares a Looper.
            // labelPrinter stays null until that thread runs, so getLabelPrinter can return null
            // just after startup.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    labelPrinter = LabelPrinter3.getInstance(instance);
                }
            }).start();
        } else if ("AECR C7".equals(deviceModel)) {
            // The printer service is bound before the dual screen is initialised and switched to
            // mirror mode.
            printerManager = LandiPrinterManager.getInstance(BaseApplication.this);
            printerManager.bindPrinterService();
            DualScreenManager dualScreenManager = DualScreenManager.getInstance(BaseApplication.this);
            dualScreenManager.initDualScreen();
            dualScreenManager.enableMirrorMode();
        }
        // Screens are adapted by height rather than width, with logging off; both listener
        // callbacks do nothing.
        AutoSizeConfig.getInstance()
                .setBaseOnWidth(false)// 按高度进行适配
                .setLog(false)// 关闭适配日志
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {

                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {

                    }
                });
        // Runs last, after the printer drivers and AutoSize have been configured.
        appInitializer.init(getApplicationContext());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static GpPrinterManager getGpPrinterManager() {
        return gpPrinterManager;
    }

    public static WoyouPrinter getWoyouPrinter() {
        return woyouPrinter;
    }

    public static LabelPrinter3 getLabelPrinter() {
        return labelPrinter;
    }

    public static LandiPrinterManager getPrinterManager() {
        return printerManager;
    }

}
