/*
 * Drives a USB receipt printer through the bound GpPrintService. The constructor starts binding,
 * the connection callback fills gpService, connectUsbPrinter opens port 0 on the first matching
 * USB device, and the print, query and drawer methods then push Base64-encoded ESC command bytes
 * to that port. Every method that talks to the service returns early while gpService is null, so
 * calls made before the binding completes or after the service drops do nothing. Failures are
 * reported by toasts and by closing the progress dialogs held by the settings and main screens.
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
import android.util.Base64;
import android.util.Log;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.SetOutDeivetActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class GpPrinterManager {
    /**
     * Device names of matching USB printers from the last scan; created lazily and cleared at the
     * start of each scan, so it reflects only the most recent call.
     */
    private ArrayList<String> usbDeviceNames;
    /**
     * Set and cleared only by GpServiceConnection; null means the service is not connected.
     */
    private GpService gpService;
    private GpServiceConnection serviceConnection;
    private Context context;

    public GpPrinterManager(Context context) {
        this.context = context;
        serviceConnection = new GpServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        // Binding is asynchronous: gpService stays null until onServiceConnected runs, so a
        // connect or print call issued right after construction is ignored or answered with a
        // toast.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Scans attached USB devices, keeps the ones isGpPrinter accepts, and opens a port on the
     * first of them. When none match or the service is not bound, it closes the waiting dialogs
     * and shows a toast instead.
     */
    public void connectUsbPrinter(Context context) {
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
                if (isGpPrinter(device))
                    usbDeviceNames.add(deviceName);
            }
        }
        // No matching device: both progress dialogs (the settings screen's static one and the
        // collect-money fragment's) are closed before the toast, so neither spinner is left open.
        if (usbDeviceNames.size() == 0) {
            if (SetOutDeivetActivity.progressDialog != null && SetOutDeivetActivity.progressDialog.isShowing()) {
                SetOutDeivetActivity.progressDialog.dismiss();
            }
            LoadingDialog mainProgressDialog = MainActivity.getCollectMoneyFragment().getLoadingDialog();
            if (mainProgressDialog != null && mainProgressDialog.isShowing()) {
                mainProgressDialog.dismiss();
            }
            AppHelper.showToast("没有匹配打印机!");
            return;
        }
        if (gpService == null) {
            dismissProgressDialogs();
            AppHelper.showToast("打印服务未连接!");
            return;
        }
        try {
            // Only the first match is used; with two matching printers attached, which one is
            // picked depends on the iteration order of the USB manager's map.
            String device1 = usbDeviceNames.get(0);
            int rel = gpService.openPort(0, 2, device1, 1);
            // The service returns an int that indexes GpCom.ERROR_CODE by ordinal; that enum
            // constant drives the success check and the error text.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            // On failure only the settings screen's dialog is closed along with the error toast;
            // on success nothing is dismissed here.
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                AppHelper.showToast(GpCom.getErrorText(r));
                if (SetOutDeivetActivity.progressDialog != null && SetOutDeivetActivity.progressDialog.isShowing()) {
                    SetOutDeivetActivity.progressDialog.dismiss();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            dismissProgressDialogs();
            AppHelper.showToast("打印机连接失败!");
        }
    }

    /**
     * Closes whichever of the two progress dialogs is currently showing, checking each for null
     * first.
     */
    private void dismissProgressDialogs() {
        if (SetOutDeivetActivity.progressDialog != null && SetOutDeivetActivity.progressDialog.isShowing()) {
            SetOutDeivetActivity.progressDialog.dismiss();
        }
        LoadingDialog mainProgressDialog = MainActivity.getCollectMoneyFragment().getLoadingDialog();
        if (mainProgressDialog != null && mainProgressDialog.isShowing()) {
            mainProgressDialog.dismiss();
        }
    }

    /**
     * Wraps str in an ESC text command, flattens the Vector<Byte> to a byte array and
     * Base64-encodes it, since the service takes commands as strings. It goes to port 0, the port
     * connectUsbPrinter opens.
     */
    public void printText(String str) {
        if (gpService == null) {
            return;
        }
        EscCommand esc = new EscCommand();
        esc.addText(str);
        Vector<Byte> datas = esc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String encodedCommand = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            rel = gpService.sendEscCommand(0, encodedCommand);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed query sequence to port 0; the printer's reply is not read here.
     */
    public void sendStatusQuery() {
        if (gpService == null) {
            return;
        }

        // 查询打印机状态
        byte[] bytes_query_status = new byte[]{0x10, 0x14, 0x01, 0x00, 0x08};
        String str_query_status = Base64.encodeToString(bytes_query_status, Base64.DEFAULT);
        int rel = 0;
        try {
            rel = gpService.sendEscCommand(0, str_query_status);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulses the cash drawer wired to the printer (ESC p 0). Does nothing while the service is
     * unbound.
     */
    public void openDrawer() {
        if (gpService == null) {
            return;
        }
        byte[] bytes_open_drawer = new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF};
        String str_open_drawer = Base64.encodeToString(bytes_open_drawer, Base64.DEFAULT);
        try {
            gpService.sendEscCommand(0, str_open_drawer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases port 0 only; the service binding made in the constructor stays in place, so
     * connectUsbPrinter can open the port again.
     */
    public void closePort() {
        if (gpService == null) {
            return;
        }
        try {
            gpService.closePort(0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps gpService in step with the binding; after a disconnect every service-using method
     * becomes a no-op until the service reconnects.
     */
    class GpServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            gpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            gpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * Accepts exactly two vendor/product id pairs, both with the same vendor id; any other device
     * is left out of the scan.
     */
    public boolean isGpPrinter(UsbDevice device) {
        int productId = device.getProductId();
        int vendorId = device.getVendorId();
        if ((vendorId == 26728 && productId == 1536) || (vendorId == 26728 && productId == 512))
            return true;
        return false;
    }

}
