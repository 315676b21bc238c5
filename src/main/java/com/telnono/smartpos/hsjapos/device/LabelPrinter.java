/*
 * Prints product labels on an external USB label printer through GpPrintService. Callers bind the
 * service, then loadSettings scans USB devices, reads the chosen device and label size from
 * preferences, and shows a picker when no device is stored; picking one opens port 0. The print
 * methods build barcode data on a background pool, and sendLabel turns it into a label command
 * sent to that port, calling the listener once the service reports success.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.ExternalUsbDeviceSelect;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ScaleBarcodeBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LabelPrinter {
    /**
     * Filled by LabelServiceConnection after bindPrintService; null until the connection callback
     * runs.
     */
    private GpService gpService;
    private Context context;
    private LabelServiceConnection serviceConnection = null;
    private List<String> usbDeviceNames;
    /**
     * Device name stored under the EXTERNL_DEVICE preference; an empty value means no printer has
     * been chosen.
     */
    private String externalDevice;
    /**
     * Label geometry read from preferences with defaults 40, 30 and 2; these fields stay 0 until
     * loadSettings runs, so it must be called before printing.
     */
    private int labelWidth;
    private int labelHeight;
    private int labelGap;
    /**
     * Called by sendLabel when the service accepts a label command; nothing else in this class
     * invokes it.
     */
    private DeviceSelectListener listener;
    /**
     * Recreated on each device selection and shown while the port opens; it is public, and this
     * class itself only shows it.
     */
    public LoadingDialog progressDialog;
    public interface DeviceSelectListener {
        void onDeviceSelected();
    }

    public LabelPrinter(Context context) {
        this.context = context;
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public void bindPrintService() {
        serviceConnection = new LabelServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The USB list is refreshed first because the picker opened for an empty stored device is
     * given that list.
     */
    public void loadSettings() {
        refreshUsbDevices();
        externalDevice = (String) PreferenceUtil.get(context, "EXTERNL_DEVICE", "");
        if (TextUtils.isEmpty(externalDevice)) {
            // No stored device opens the picker; the label size below is still read right away,
            // before any selection is made.
            selectExternalDevice();
        }
        labelWidth = (Integer) PreferenceUtil.get(context, "WIDTH", 40);
        labelHeight = (Integer) PreferenceUtil.get(context, "HEIGHT", 30);
        labelGap = (Integer) PreferenceUtil.get(context, "J_G", 2);
    }

    /**
     * Shows the shared device picker over the current USB list and registers a callback that
     * re-reads the preference the picker writes, then opens port 0 on that device.
     */
    private void selectExternalDevice() {
        ExternalUsbDeviceSelect deviceSelect = ExternalUsbDeviceSelect.getInstance(context, usbDeviceNames);
        // The picker is a shared instance, so it is shown only if it is not already on screen.
        if (!deviceSelect.isShowing()) {
            deviceSelect.show();
        }
        deviceSelect.setListener(new ExternalUsbDeviceSelect.DeviceSelectListener() {
            @Override
            public void onDeviceSelected() {
                externalDevice = (String) PreferenceUtil.get(context, "EXTERNL_DEVICE", "");
                // The picker closed without storing a device, so no dialog is shown and no port is
                // opened.
                if (TextUtils.isEmpty(externalDevice)) {
                    AppHelper.showToast("预打印外接UNB设备连接失败!");
                    return;
                } else {
                    progressDialog = LoadingDialog.create(context);
                    progressDialog.setMessage("正在连接打印机....");
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                try {
                    // Uses port 0, the same index that sendLabel and disconnect use.
                    int rel = gpService.openPort(0, 2, externalDevice, 0);
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the two-thread pool so barcode building and the service call stay off the caller's
     * thread. Index 0 of the result is passed as the barcode content and index 1 as the price
     * argument; a null result or one with more than two entries is dropped.
     */
    public void printProductLabel(ProductBean product) {
        ThreadPools.getTwoPool().execute(new Runnable() {
            @Override
            public void run() {

                String[] strings = ScaleBarcodeBuilder.buildScaleBarcode(product, context);
                if (strings == null || strings.length > 2) return;
                sendLabel(strings[0], product, strings[1],"");
            }
        });
    }

    /**
     * Same flow with the weight barcode builder, which may return up to three entries; the third
     * is passed as specInfo.
     */
    public void printProductLabelExtended(ProductBean product) {
        ThreadPools.getTwoPool().execute(new Runnable() {
            @Override
            public void run() {

                String[] strings = ScaleBarcodeBuilder.buildWeightBarcode(product, context);
                if (strings == null || strings.length > 3) return;
                sendLabel(strings[0], product, strings[1],strings[2]);
            }
        });
    }

    /**
     * Builds one label in this order: size, gap, backward direction, origin, tear-off, buffer
     * clear, the product name as text at (20, 20), a CODE128 barcode of prodNo at (30, 43) with
     * height 90 and readable digits, one copy, then a cash drawer pulse. The byte vector is
     * Base64-encoded for the service just like the ESC commands.
     */
    public void sendLabel(String prodNo, ProductBean product, String productPrice,String specInfo) {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth, labelHeight); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(labelGap); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls(); // 清除打印缓冲区
        tsc.addText(20, 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, product.getProdName() + "\n"); // 打印本文

        tsc.add1DBarcode(30, 43, LabelCommand.BARCODETYPE.CODE128, 90, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, prodNo);
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String encodedCommand = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            // Sent as a label command rather than an ESC command. The returned int indexes
            // GpCom.ERROR_CODE by ordinal, and a failure shows its error text as a toast.
            rel = gpService.sendLabelCommand(0, encodedCommand);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                AppHelper.showToast(GpCom.getErrorText(r));
            } else {
                // On success the listener is the only notice the caller gets that the label went
                // through.
                listener.onDeviceSelected();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds usbDeviceNames from the devices attached now, keeping those isSupportedPrinter
     * accepts; the list object is cleared and reused, not replaced.
     */
    public void refreshUsbDevices() {
        if (usbDeviceNames == null) {
            usbDeviceNames = new ArrayList<>();
        }
        usbDeviceNames.clear();
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        if (deviceList.size() > 0) {
            while (iterator.hasNext()) {
                UsbDevice device = iterator.next();
                String deviceName = device.getDeviceName();
                if (isSupportedPrinter(device))
                    usbDeviceNames.add(deviceName);
            }
        }

    }

    /**
     * Matches a fixed set of vendor/product id pairs, including both pairs
     * GpPrinterManager.isGpPrinter accepts.
     */
    public boolean isSupportedPrinter(UsbDevice device) {
        int productId = device.getProductId();
        int vendorId = device.getVendorId();
        if ((vendorId == 34918 && productId == 256) || (vendorId == 1137 && productId == 85) || (vendorId == 6790 && productId == 30084) || (vendorId == 26728 && productId == 256) || (vendorId == 26728 && productId == 512) || (vendorId == 26728 && productId == 256) || (vendorId == 26728 && productId == 768) || (vendorId == 26728 && productId == 1024) || (vendorId == 26728 && productId == 1280) || (vendorId == 26728 && productId == 1536))
            return true;
        return false;
    }

    /**
     * Closes port 0 when the service is connected, then unbinds; it relies on bindPrintService
     * having set serviceConnection.
     */
    public void disconnect() {
        try {
            if (gpService != null) {

                gpService.closePort(0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        context.unbindService(serviceConnection);
    }

    /**
     * Mirrors the binding state into gpService: set on connect, cleared on disconnect.
     */
    class LabelServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            gpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            gpService = GpService.Stub.asInterface(service);
        }
    }

}
