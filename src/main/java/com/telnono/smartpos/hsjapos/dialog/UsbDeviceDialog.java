/*
 * Lists USB serial ports and saves the chosen device's vendor and product IDs to preferences.
 * onCreate binds an adapter to the ports list, then starts a pool task that asks the usb-serial
 * prober for all drivers. The found ports are handed back to the main thread, appended and the
 * list refreshed. Tapping a row stores both IDs and closes the dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TwoLineListItem;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.HexDump;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class UsbDeviceDialog extends BaseDialog {

    private ListView deviceList;
    private UsbManager usbManager;
    /**
     * Backing list of deviceAdapter; changed only on the main thread, each time followed by
     * notifyDataSetChanged.
     */
    private List<UsbSerialPort> ports = new ArrayList<>();
    private ArrayAdapter<UsbSerialPort> deviceAdapter;

    public UsbDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        deviceList = (ListView) findViewById(R.id.deviceList);

        deviceAdapter = new ArrayAdapter<UsbSerialPort>(getContext(), android.R.layout.simple_expandable_list_item_2, ports){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final TwoLineListItem row;
                // Reuses a recycled row when one is passed in.
                if (convertView == null){
                    final LayoutInflater inflater =
                            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = (TwoLineListItem) inflater.inflate(android.R.layout.simple_list_item_2, null);
                } else {
                    row = (TwoLineListItem) convertView;
                }

                final UsbSerialDriver driver = ports.get(position).getDriver();
                final UsbDevice device = driver.getDevice();

                // IDs are cast to short so HexDump prints 16 bits as four hex digits; e.g. a
                // vendor ID of 6699 (0x1A2B) shows as 1A2B.
                final String title = String.format("Vendor %s Product %s",
                        HexDump.toHexString((short) device.getVendorId()),
                        HexDump.toHexString((short) device.getProductId()));
                row.getText1().setText(title);

                // The driver's class name shows which driver matched the device.
                final String subtitle = driver.getClass().getSimpleName();
                row.getText2().setText(subtitle);

                return row;
            }

        };

        deviceList.setAdapter(deviceAdapter);

        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the end of the ports list.
                if (position >= ports.size()) return;
                final UsbDevice device = ports.get(position).getDriver().getDevice();
                int pid = device.getProductId();
                int vid = device.getVendorId();
                // Both IDs are stored as ints; the dialog closes right after.
                PreferenceUtil.put(getContext(), "", vid);
                PreferenceUtil.put(getContext(), "PID", pid);
                dismiss();
            }
        });

        ThreadPools.getMainPool().execute(new Runnable() {
            @Override
            public void run() {
                // Ports are gathered in a local list so the adapter's list is never touched off
                // the main thread; a driver with several ports adds one row per port.
                final List<UsbSerialPort> found = new ArrayList<>();
                for (final UsbSerialDriver driver : UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)) {
                    final List<UsbSerialPort> driverPorts = driver.getPorts();
                    found.addAll(driverPorts);
                }

                AppHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ports.addAll(found);
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Layout resource for this dialog; it must contain the deviceList view looked up in onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_usb_device;
    }

}
