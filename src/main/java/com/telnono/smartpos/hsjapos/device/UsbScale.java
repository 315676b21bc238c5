/*
 * Reads weight strings from a USB serial scale and keeps a simple stability check against a
 * reference reading. The constructor loads VID, PID and device name from preferences, then opens
 * the port on a pool thread. readWeight can therefore run before the port exists; it then fails
 * inside its try and yields 0. Only the device name ACS-30ab opens and reads; for any other name
 * readWeight returns 0. readWeight updates lastRead and baseline, and isStable compares them.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过USB串口读取电子秤数据
 */

public class UsbScale {

    private Context context;

    /**
     * USB vendor and product IDs that openPort matches; 0x0403 and 0x6001 apply when no preference
     * is stored.
     */
    private int vendorId;
    private int productId;
    private String deviceName;
    private UsbManager usbManager;
    private UsbSerialPort port;
    /**
     * One 1024-byte buffer is reused by every read and cleared after each successful one.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(1024);

    /**
     * baseline is the reference reading and is replaced by the next reading whenever it equals
     * "0"; lastRead is the latest raw reading, possibly empty.
     */
    private String baseline = "0";
    private String lastRead = "";


    public UsbScale(Context context) {
        this.context = context;
        vendorId = (int) PreferenceUtil.get(context, "VID", 0x0403);
        productId = (int) PreferenceUtil.get(context, "PID", 0x6001);
        deviceName = (String) PreferenceUtil.get(context, "OUT_DEVICE_NAME", "");
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        ThreadPools.getMainPool().execute(new Runnable() {
            @Override
            public void run() {
                openPort();
            }
        });

    }

    private void openPort() {
        if ("ACS-30ab".equals(deviceName) ) {
            try {
                // Every port of every driver found is scanned, and the last one whose device
                // matches both IDs is kept. An exception while probing leaves port null, which is
                // handled below.
                List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
                List<UsbSerialPort> ports = new ArrayList<>();
                for (UsbSerialDriver driver : availableDrivers) {
                    ports.addAll(driver.getPorts());
                }
                for (UsbSerialPort temp : ports) {
                    int temVid = temp.getDriver().getDevice().getVendorId();
                    int temPid = temp.getDriver().getDevice().getProductId();
                    if (temVid == vendorId && temPid == productId) {
                        port = temp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (port == null) {
                AppHelper.showToast("获取端点失败!");
                return;
            }
            try {
                // A null connection means the device could not be opened; the user sees a toast
                // and the port stays unopened.
                UsbDeviceConnection connection = usbManager.openDevice(port.getDriver().getDevice());
                if(connection==null){
                    AppHelper.showToast("连接失败!");
                    return;
                }
                port.open(connection);
                // Line settings are fixed at 9600 baud, 8 data bits, 1 stop bit and no parity.
                port.setParameters(9600, 8, 1, UsbSerialPort.PARITY_NONE);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SecurityException securityException){
                securityException.printStackTrace();
                AppHelper.showToast("没有USB使用权限!");
            }
        }
    }

    public String readWeight() {
        String result = "0";
        if ("ACS-30ab".equals(deviceName)) {
            try {
                // Writing P asks the scale for a reading. Up to 1024 bytes are then read with a
                // 200 ms timeout and decoded with the platform charset.
                port.write("P".getBytes(),200);
                int read = port.read(buffer.array(), 200);
                byte[] bytes = new byte[read];
                buffer.get(bytes, 0, read);
                result = new String(bytes);
                buffer.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastRead=result;
        // lastRead keeps the raw string even when it is empty, while the caller gets "0" for an
        // empty read.
        if(TextUtils.isEmpty(result)){
            result="0";
        }
        // After a reset the next reading becomes the new baseline, for example baseline "0" and a
        // reading of "1.250" make baseline "1.250".
        if("0".equals(baseline)){
            baseline = result;
        }
        return result;
    }

    /**
     * Returns 1 while the latest reading equals baseline. Any different reading resets baseline to
     * "0" and returns 0, so the next readWeight sets a new reference. For example, with baseline
     * "1.250", a lastRead of "1.250" gives 1, while "1.300" gives 0.
     */
    public synchronized int isStable(){
        if(TextUtils.isEmpty(baseline)){
            return 0;
        }
        if(!baseline.equals(lastRead)){
            if(NumberUtil.parseDouble(lastRead)<=0.002){
                baseline="0";
                return 0;
            }
            if(NumberUtil.parseDouble(lastRead)==0.0){
                return 1;
            }
            baseline="0";
            return 0;
        }
        return 1;
    }

    /**
     * Does nothing when no matching port was found.
     */
    public void close() {
        if (port != null) {
            try {
                port.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
