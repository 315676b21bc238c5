package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.activity.DataBasesActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.SetExternalDeviceActivity;
import com.telnono.smartpos.hsjapos.activity.SetOutDeivetActivity;
import com.telnono.smartpos.hsjapos.activity.TareSetActivity;
import com.telnono.smartpos.hsjapos.dialog.ExternalUsbDeviceSelect;
import com.telnono.smartpos.hsjapos.dialog.SuperPWDialog;
import com.telnono.smartpos.hsjapos.dialog.UsbDeviceDialog;
import com.telnono.smartpos.hsjapos.service.UpDataService;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The settings jobs of the side menu (设置 → SetFragment), each from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PosFlow.stop();
    }

    @Test
    public void choosesTheScaleAndConnectsTheReceiptPrinter() {
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/004", 0x1a86, 0x7523), true);
        MainActivity main = settings();
        tap(main, R.id.out_device_set);
        SetOutDeivetActivity set = PosFlow.startNext(SetOutDeivetActivity.class);

        tap(set, R.id.out_device);
        ((Spinner) set.findViewById(R.id.sp_out_device)).setSelection(1);
        PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UsbDeviceDialog, 2000);
        Dialog ports = ShadowDialog.getLatestDialog();
        ListView list = ports.findViewById(R.id.deviceList);
        assertTrue(PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(ports.isShowing());
        assertEquals("OUT", PreferenceUtil.get(app, "DEVICE_PAHT", ""));
        assertEquals("ACS-30ab", PreferenceUtil.get(app, "OUT_DEVICE_NAME", ""));
        assertEquals(0x7523, PreferenceUtil.get(app, "PID", 0));

        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/005", 26728, 512), true);
        ((Spinner) set.findViewById(R.id.sp_out_print_device)).setSelection(1);
        PosFlow.idleUntil(() -> false, 100);
        assertEquals("KS-2170IV", PreferenceUtil.get(app, "OUT_DEVICE_PRINT", ""));
        tap(set, R.id.line_out_print);
        assertTrue(PosFlow.idleUntil(() -> "打印机连接成功!".equals(toast()), 5000));
        assertEquals("/dev/bus/usb/001/005", GpPrintService.OPEN_PORTS.get(0));
        assertFalse(SetOutDeivetActivity.progressDialog.isShowing());
    }

    @Test
    public void labelSizesAndTheLabelPrinterShapeThePreprintedLabels() {
        shadowOf(app.getSystemService(UsbManager.class))
                .addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/006", 26728, 1024), true);
        MainActivity main = settings();
        tap(main, R.id.set_usbdevice);
        SetExternalDeviceActivity set = PosFlow.startNext(SetExternalDeviceActivity.class);
        tap(set, R.id.activity_external_rb13);
        ((EditText) set.findViewById(R.id.activity_external_width)).setText("50");
        ((EditText) set.findViewById(R.id.activity_external_height)).setText("40");
        ((EditText) set.findViewById(R.id.activity_external_jg)).setText("3");
        tap(set, R.id.activity_external_setLab);
        assertEquals("标签基本数据保存成功!", toast());
        ((EditText) set.findViewById(R.id.activity_barcode_height)).setText("60");
        tap(set, R.id.activity_barcode_set);
        assertEquals(60, PreferenceUtil.get(app, "BarCodeH", 0));
        tap(set, R.id.activity_external_clear_ok);
        set.finish();

        // Pre-print mode (More menu), a price-label item, 收款: the label printer is chosen first.
        tap(main, R.id.tv_1);
        tap(main, R.id.morebutton);
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.pre_print);
        assertEquals(true, PreferenceUtil.get(app, "PRE_PRINT", false));
        ((EditText) main.findViewById(R.id.fr_code)).setText("2710001008001");
        tap(main, R.id.et_ok);
        tap(main, R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExternalUsbDeviceSelect, 2000));
        ListView printers = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        assertEquals("/dev/bus/usb/001/006", GpPrintService.OPEN_PORTS.get(0));
        assertTrue(PosFlow.idleUntil(() -> "打印机连接成功!".equals(toast()), 5000));
        GpPrintService.SENT.clear();
        tap(main, R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.containsKey(0), 5000));
        String label = new String(GpPrintService.SENT.get(0).toByteArray(), Charset.forName("GB2312"));
        assertTrue(label, label.startsWith("SIZE 50 mm,40 mm\r\nGAP 3 mm,0 mm\r\n"));
    }

    @Test
    public void tarePresetsShowOnTheCashierTareButtons() {
        // The tare buttons of the cashier screen are those of the rk3288_box scale.
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "rk3288_box");
        MainActivity main = settings();
        tap(main, R.id.tare_set);
        TareSetActivity tare = PosFlow.startNext(TareSetActivity.class);
        ((EditText) tare.findViewById(R.id.tare1)).setText("100");
        ((EditText) tare.findViewById(R.id.tare2)).setText(" 250 ");
        tap(tare, R.id.tare_set_ok);
        assertEquals("保存成功!", toast());
        tare.finish();

        tap(main, R.id.tv_1);
        Button tare1 = main.findViewById(R.id.but_tare1);
        assertEquals(View.VISIBLE, tare1.getVisibility());
        assertEquals("100", tare1.getText().toString());
        assertEquals("250", ((Button) main.findViewById(R.id.but_tare2)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.but_tare3).getVisibility());
        // Tapping one sends the digital tare to the scale board, whose command builder
        // (com.synerel.loadcellcmdstr) has a blanked format literal: see the report.
    }

    @Test
    public void exportsBothDatabasesWithTheSales() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = PosFlow.loggedIn("002", "888888");
        ReportsTest.sell(main, "6901234567892");
        tap(main, R.id.tv_4);
        tap(main, R.id.out_databasies_set);
        DataBasesActivity export = PosFlow.startNext(DataBasesActivity.class);
        tap(export, R.id.activity_export_basice);
        tap(export, R.id.activity_export_sale);
        assertEquals("复制成功!", toast());

        File folder = new File(Environment.getExternalStorageDirectory(), "android_databases");
        assertTrue(new File(folder, "PosBasicItem.db").isFile());
        SQLiteDatabase sales = SQLiteDatabase.openDatabase(new File(folder, "PosSaleItem.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = sales.rawQuery("SELECT Total FROM Detail", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2.0, c.getDouble(0), 0.001);
        } finally {
            sales.close();
        }
    }

    @Test
    public void theSuperPasswordTurnsOnTheUploadLog() throws Exception {
        MainActivity main = PosFlow.loggedIn("002", "888888");
        ReportsTest.sell(main, "6901234567892");
        tap(main, R.id.tv_4);
        tap(main, R.id.out_log_set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuperPWDialog);
        ((EditText) dialog.findViewById(R.id.dialog_super_pwd)).setText("superwrp");
        tap(dialog, R.id.dialog_super_ok);
        assertEquals("开启日志", toast());

        // The upload service MainActivity started.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !UpDataService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        ServiceController<UpDataService> service = Robolectric.buildService(UpDataService.class, started).create();
        File log = new File(Environment.getExternalStorageDirectory(), "miyajpos/log.txt");
        try {
            assertTrue(PosFlow.idleUntil(() -> log.length() > 0, 8000));
        } finally {
            service.destroy();
        }
    }

    /** Taps a view (of an activity, dialog or view) and lets the main looper run. */
    private static void tap(Object root, int id) {
        View v = root instanceof android.app.Activity ? ((android.app.Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        v.performClick();
        PosFlow.idleUntil(() -> false, 60);
    }

    /** The text of the app's latest toast (AppHelper shows it in its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    /**
     * Connects the app's bindings to GpPrintService (receipt printer: GpPrinterManager, label
     * printer: LabelPrinter) as Android does once the service is up. Belongs in PosFlow.
     */
    private static void connectPrinters() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(GpPrintService.class).onBind(new Intent(app, GpPrintService.class));
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            String name = c.getClass().getName();
            if (name.startsWith("com.telnono.smartpos.hsjapos.device.GpPrinterManager")
                    || name.startsWith("com.telnono.smartpos.hsjapos.device.LabelPrinter")) {
                c.onServiceConnected(new ComponentName(app, GpPrintService.class), binder);
            }
        }
    }

    /** Logged in as the supervisor, on the settings screen of the side menu. */
    private static MainActivity settings() {
        MainActivity main = PosFlow.loggedIn("002", "888888");
        connectPrinters();
        tap(main, R.id.tv_4);
        return main;
    }

    private static UsbDevice usbDevice(String name, int vendorId, int productId) {
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "maker", "device", "1.0",
                new UsbConfiguration[0], "SN" + productId, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN" + productId;
                    }
                });
    }
}
