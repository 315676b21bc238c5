/*
 * Covers the settings jobs of the side menu: choosing the external scale and receipt printer,
 * label sizes and the label printer, cashier tare presets, database export and the upload log.
 * Most tests go through settings, which logs in as supervisor 002, hands the printer managers
 * their GpPrintService binder and opens the settings tab. The export and log tests log in and sell
 * first instead. USB devices are added to the shadow UsbManager before the screens probe for them.
 * Results are read back from preferences, toasts, the ports and bytes GpPrintService records, or
 * files on external storage. tearDown stops the server after each test.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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

/** The settings jobs of the side menu (设置 → SetFragment), each from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The test's Application, used for preferences, the shadow UsbManager and the record of
     * started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PosFlow.stop();
    }

    @Test
    public void choosesTheScaleAndConnectsTheReceiptPrinter() throws Exception {
        UsbManager usb = app.getSystemService(UsbManager.class);
        // Added before login so the scale port probe can list it.
        shadowOf(usb).addOrUpdateUsbDevice(PosFlow.usbDevice("/dev/bus/usb/001/004", 0x1a86, 0x7523), true);
        MainActivity main = settings();
        Till.click(main, R.id.out_device_set);
        SetOutDeivetActivity set = PosFlow.startNext(SetOutDeivetActivity.class);

        Till.click(set, R.id.out_device);
        Spinner scales = set.findViewById(R.id.sp_out_device);
        // Calls the listener directly with position 1, as a spinner pick would. This opens the USB
        // port dialog at once.
        scales.getOnItemSelectedListener().onItemSelected(scales, null, 1, 1); // the spinner's pick of 大华 ACS-30ab
        Dialog ports = ShadowDialog.getLatestDialog();
        assertTrue(ports instanceof UsbDeviceDialog);
        ListView list = ports.findViewById(R.id.deviceList);
        // A plain sleep with no looper idle. The probe's ports reach the list only on the main
        // thread, so the list must still be empty here.
        Thread.sleep(500);
        assertEquals("the probe's ports reach the list on the main thread only", 0, list.getAdapter().getCount());
        assertTrue(PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // Picking the single port closes the dialog and stores the choice. PID is the product id
        // passed to usbDevice above.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(ports.isShowing());
        assertEquals("OUT", PreferenceUtil.get(app, "DEVICE_PAHT", ""));
        assertEquals("ACS-30ab", PreferenceUtil.get(app, "OUT_DEVICE_NAME", ""));
        assertEquals(0x7523, PreferenceUtil.get(app, "PID", 0));

        // A second device, for the receipt printer, added while the screen is open.
        shadowOf(usb).addOrUpdateUsbDevice(PosFlow.usbDevice("/dev/bus/usb/001/005", 26728, 512), true);
        ((Spinner) set.findViewById(R.id.sp_out_print_device)).setSelection(1);
        PosFlow.idleUntil(() -> false, 100);
        assertEquals("KS-2170IV", PreferenceUtil.get(app, "OUT_DEVICE_PRINT", ""));
        // Connecting opens the port in GpPrintService. OPEN_PORTS records the device path, and the
        // progress dialog must be gone afterwards.
        Till.click(set, R.id.line_out_print);
        assertTrue(PosFlow.idleUntil(() -> "打印机连接成功!".equals(PosFlow.lastToast()), 5000));
        assertEquals("/dev/bus/usb/001/005", GpPrintService.OPEN_PORTS.get(0));
        assertFalse(SetOutDeivetActivity.progressDialog.isShowing());

        // Coming back to the screen keeps the external scale.
        Till.click(set, R.id.set_out_return);
        // Reopening the screen must not reset the stored scale name.
        Till.click(main, R.id.out_device_set);
        PosFlow.startNext(SetOutDeivetActivity.class);
        assertEquals("ACS-30ab", PreferenceUtil.get(app, "OUT_DEVICE_NAME", ""));
    }

    @Test
    public void labelSizesAndTheLabelPrinterShapeThePreprintedLabels() {
        // The label printer's device, added before login.
        shadowOf(app.getSystemService(UsbManager.class))
                .addOrUpdateUsbDevice(PosFlow.usbDevice("/dev/bus/usb/001/006", 26728, 1024), true);
        MainActivity main = settings();
        Till.click(main, R.id.set_usbdevice);
        SetExternalDeviceActivity set = PosFlow.startNext(SetExternalDeviceActivity.class);
        // The sizes typed here become the SIZE and GAP lines checked at the end: width 50, height
        // 40 and gap 3 mm.
        Till.click(set, R.id.activity_external_rb13);
        ((EditText) set.findViewById(R.id.activity_external_width)).setText("50");
        ((EditText) set.findViewById(R.id.activity_external_height)).setText("40");
        ((EditText) set.findViewById(R.id.activity_external_jg)).setText("3");
        Till.click(set, R.id.activity_external_setLab);
        assertEquals("标签基本数据保存成功!", PosFlow.lastToast());
        ((EditText) set.findViewById(R.id.activity_barcode_height)).setText("60");
        Till.click(set, R.id.activity_barcode_set);
        // The stored value is compared as the int 60, not as text.
        assertEquals(60, PreferenceUtil.get(app, "BarCodeH", 0));
        Till.click(set, R.id.activity_external_clear_ok);
        set.finish();

        // Pre-print mode (More menu), a price-label item, 收款: the label printer is chosen first.
        Till.click(main, R.id.tv_1, R.id.morebutton);
        Till.click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.pre_print);
        assertEquals(true, PreferenceUtil.get(app, "PRE_PRINT", false));
        ((EditText) main.findViewById(R.id.fr_code)).setText("2710001008001");
        // A price-label barcode is entered and confirmed, then 收款 is tapped. A label printer
        // dialog comes up before anything prints.
        Till.click(main, R.id.et_ok, R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExternalUsbDeviceSelect, 2000));
        ListView printers = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The one listed device is picked, and its path is the one the port opens on.
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        assertEquals("/dev/bus/usb/001/006", GpPrintService.OPEN_PORTS.get(0));
        assertTrue(PosFlow.idleUntil(() -> "打印机连接成功!".equals(PosFlow.lastToast()), 5000));
        // Cleared so the next 收款 is the only print job recorded.
        GpPrintService.SENT.clear();
        Till.click(main, R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.containsKey(0), 5000));
        // SENT holds the bytes sent, keyed by 0 here. They are decoded as GB2312 before the text
        // is compared.
        String label = new String(GpPrintService.SENT.get(0).toByteArray(), Charset.forName("GB2312"));
        assertTrue(label, label.startsWith("SIZE 50 mm,40 mm\r\nGAP 3 mm,0 mm\r\n"));
    }

    @Test
    public void tarePresetsShowOnTheCashierTareButtons() {
        // The tare buttons of the cashier screen are those of the rk3288_box scale.
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "rk3288_box");
        MainActivity main = settings();
        Till.click(main, R.id.tare_set);
        TareSetActivity tare = PosFlow.startNext(TareSetActivity.class);
        ((EditText) tare.findViewById(R.id.tare1)).setText("100");
        ((EditText) tare.findViewById(R.id.tare2)).setText(" 250 ");
        // The second value has spaces around it, but its button below shows 250. tare3 is left
        // empty, so its button stays hidden.
        Till.click(tare, R.id.tare_set_ok);
        assertEquals("保存成功!", PosFlow.lastToast());
        tare.finish();

        // tv_1 goes back to the cashier screen, whose tare buttons take the saved presets.
        Till.click(main, R.id.tv_1);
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
        // Mounted storage lets the export write under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = PosFlow.loggedIn("002", "888888");
        // One water, so the sales database gets a Detail row with Total 2.0.
        Till.sell(main, "6901234567892");
        Till.click(main, R.id.tv_4, R.id.out_databasies_set);
        DataBasesActivity export = PosFlow.startNext(DataBasesActivity.class);
        // Both exports run in turn, and only the last toast is checked.
        Till.click(export, R.id.activity_export_basice, R.id.activity_export_sale);
        assertEquals("复制成功!", PosFlow.lastToast());

        File folder = new File(Environment.getExternalStorageDirectory(), "android_databases");
        assertTrue(new File(folder, "PosBasicItem.db").isFile());
        // Opened read-only from the copy and closed in finally, so a failed check leaves no open
        // database.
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
        Till.sell(main, "6901234567892");
        Till.click(main, R.id.tv_4, R.id.out_log_set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuperPWDialog);
        ((EditText) dialog.findViewById(R.id.dialog_super_pwd)).setText("superwrp");
        // The super password is entered in the dialog. The toast 开启日志 confirms the upload log is
        // turned on.
        Till.click(dialog, R.id.dialog_super_ok);
        assertEquals("开启日志", PosFlow.lastToast());

        // The upload service MainActivity started.
        Intent started;
        // Started services are drained in order until UpDataService turns up. null ends the loop,
        // and assertNotNull then fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !UpDataService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        // Robolectric records startService without running the service, so it is built from the
        // recorded Intent and created here.
        ServiceController<UpDataService> service = Robolectric.buildService(UpDataService.class, started).create();
        File log = new File(Environment.getExternalStorageDirectory(), "miyajpos/log.txt");
        try {
            // Waits up to 8 s for the service to write to log.txt. destroy in finally stops the
            // service whether or not the wait succeeds.
            assertTrue(PosFlow.idleUntil(() -> log.length() > 0, 8000));
        } finally {
            service.destroy();
        }
    }

    /** Logged in as the supervisor, on the settings screen of the side menu. */
    private static MainActivity settings() {
        MainActivity main = PosFlow.loggedIn("002", "888888");
        // Gives the receipt and label printer managers their GpPrintService binder and clears what
        // was sent earlier. tv_4 then opens the settings tab.
        PosFlow.connectPrinters("GpPrinterManager", "LabelPrinter");
        Till.click(main, R.id.tv_4);
        return main;
    }
}
