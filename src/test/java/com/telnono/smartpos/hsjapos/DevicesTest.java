package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.emiyajlpossdk.EmiyaHandler.service.EmiyaHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.gprinter.service.GpPrintService;
import com.hoho.android.usbserial.driver.PeerSerialDriver;
import com.posin.device.CustomerDisplay;
import com.posin.device.Mifare;
import com.smartpos.dualscreen.DualScreen;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.SetOutDeivetActivity;
import com.telnono.smartpos.hsjapos.device.WeightScale;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.szsicod.print.escpos.PrinterAPI;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import sunmi.ds.DSKernel;

/** The DEVICES jobs: each device from the screen that uses it, on the model that picks it. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private static final String WATER = "6901234567892"; // 2.00
    private static final String APPLES = "2710001010004"; // scale barcode: PLU 10001 (苹果), 10.00

    /** The M102 scale's line: a FIFO the scale end keeps open for the rest of the run, as a scale stays plugged in. */
    private static RandomAccessFile m102Scale;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File serialDir;

    @After
    public void tearDown() {
        PosFlow.stop();
        System.clearProperty("serialport.dir");
    }

    @Test
    public void m102SerialScaleWeighsOnTheCashierScreen() throws Exception {
        File dir = serialPorts();
        File line = new File(dir, "ttyS1.in");
        assertEquals(0, new ProcessBuilder("mkfifo", line.getPath()).start().waitFor());
        m102Scale = new RandomAccessFile(line, "rw");
        ShadowBuild.setModel("M102");
        MainActivity main = PosFlow.loggedIn("001", "123456");
        TextView weight = main.findViewById(R.id.textView9);
        CheckBox steady = main.findViewById(R.id.scale_radio_steadymark);

        m102Scale.write("ST,GS,+001.250k".getBytes(StandardCharsets.US_ASCII)); // a frame ends with a lone "G"
        PosFlow.idleUntil(() -> false, 300);
        m102Scale.write('G');
        assertTrue(PosFlow.idleUntil(() -> "1.25".equals(weight.getText().toString()) && steady.isChecked(), 5000));
    }

    @Test
    public void rk3288LoadCellWeighsOnTheCashierScreen() throws Exception {
        File dir = serialPorts();
        // The load cell's weight reply: status 0 (stable), net 1250 g, tare 0.
        Files.write(new File(dir, "ttyS1.in").toPath(), "\u000202\u001b0\u001b1250\u001b0\u001b0\u001b0\u0003".getBytes(StandardCharsets.US_ASCII));
        ShadowSystemProperties.override("ro.product.device", "rk3288_box");
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "rk3288_box");
        MainActivity main = PosFlow.loggedIn("001", "123456");
        TextView weight = main.findViewById(R.id.textView9);
        TextView tare = main.findViewById(R.id.textView8);
        CheckBox steady = main.findViewById(R.id.scale_radio_steadymark);
        assertTrue(PosFlow.idleUntil(() -> "1.25".equals(weight.getText().toString()) && steady.isChecked(), 8000));
        assertEquals("0.0", tare.getText().toString());
    }

    @Test
    public void wta902ScaleStopsAtItsNativeLibrary() {
        // The cashier screen makes this WeightScale on the WTA902; its serial line (cn.jaltevex ComIO)
        // loads the native library "jni" when first used, which does not exist here.
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "WTA902");
        try {
            new WeightScale(RuntimeEnvironment.getApplication());
            throw new AssertionError("no native library expected here");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("jni"));
        }
    }

    @Test
    public void usbScaleChosenInTheSettingsWeighsOnTheCashierScreen() {
        UsbDevice scale = PosFlow.usbDevice("/dev/bus/usb/001/004", 0x0403, 0x6001);
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(scale, true);
        PeerSerialDriver.PEERS.put(scale.getDeviceName(), received -> "P".equals(new String(received)) ? "  1.250KG".getBytes() : null);
        MainActivity main = PosFlow.loggedIn("001", "123456");

        Till.click(main, R.id.tv_4); // 设置
        Till.click(main, R.id.out_device_set);
        SetOutDeivetActivity settings = PosFlow.startNext(SetOutDeivetActivity.class);
        Till.click(settings, R.id.out_device);
        ((Spinner) settings.findViewById(R.id.sp_out_device)).setSelection(1); // 大华 ACS-30ab
        PosFlow.idleUntil(() -> false, 100);
        AdapterView<?> ports = Till.dialogList(R.id.deviceList, 1);
        ports.performItemClick(ports.getAdapter().getView(0, null, ports), 0, 0);
        Till.click(settings, R.id.set_out_return);

        // The cashier screen starts the scale when it is next set up: log out and in.
        Till.click(main, R.id.tv_1, R.id.main_back_system);
        main = PosFlow.login(PosFlow.startNext(LoginActivity.class), "001", "123456");
        TextView weight = main.findViewById(R.id.textView9);
        assertTrue(PosFlow.idleUntil(() -> "1.250".equals(weight.getText().toString()), 5000));
    }

    @Test
    public void customerDisplaysShowTheTotalOnEachModel() throws Exception {
        File dir = serialPorts();
        for (String port : new String[]{"ttyLedDisplays", "ttyACM0", "ttyS3", "ttyMT3"}) {
            Files.write(new File(dir, port + ".in").toPath(), new byte[0]);
        }
        EmiyaHandler.removeInstance();
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "AECR C7");
        DualScreen.mirrorMainScreen = false;
        RuntimeEnvironment.getApplication().onCreate(); // started on this model, the app mirrors its screen on the customer's
        assertTrue(DualScreen.mirrorMainScreen);
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "");
        MainActivity main = PosFlow.loggedIn("001", "123456");
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        Context app = RuntimeEnvironment.getApplication();

        sell(cashier, "PES1380R"); // Posin display, the four lines in one write
        assertTrue(PosFlow.idleUntil(() -> "总计:2.0".equals(CustomerDisplay.ROWS[3]), 3000));
        assertEquals("单价:2.0", CustomerDisplay.ROWS[1]);

        Arrays.fill(CustomerDisplay.ROWS, "");
        PreferenceUtil.put(app, "screenWidth", 1024);
        sell(cashier, "rk3188"); // Posin display, row by row
        assertTrue(PosFlow.idleUntil(() -> "总计:2.0".equals(CustomerDisplay.ROWS[3]), 3000));
        assertEquals("单价:2.0", CustomerDisplay.ROWS[1]);
        PreferenceUtil.put(app, "screenWidth", 0);

        sell(cashier, "rk3188"); // serial LED display: ESC @ and the amount
        assertTrue(PosFlow.idleUntil(() -> endsWith(sent("ttyLedDisplays"), bytes(0x1B, 0x40, '2', '.', '0')), 3000));

        sell(cashier, "rk30sdk"); // serial LED display: ESC Q A and ten bytes
        assertTrue(PosFlow.idleUntil(() -> endsWith(sent("ttyS3"), bytes(0x1B, 0x51, 0x41, '2', '.', '0', 0, 0, 0, 0, 0, 0, 0)), 3000));

        DSKernel.SENT.clear();
        sell(cashier, "t1host"); // Sunmi customer screen: title and the total line
        assertTrue(PosFlow.idleUntil(() -> !DSKernel.SENT.isEmpty(), 3000));
        assertTrue(DSKernel.SENT.get(0).data, DSKernel.SENT.get(0).data.contains("总计:2.0"));

        sell(cashier, "A612"); // Emiya screen: an HTML page over the serial link
        assertTrue(PosFlow.idleUntil(() -> new String(sent("ttyMT3"), StandardCharsets.UTF_8).contains("</br>总计:2.0</h1>"), 3000));

        sell(cashier, "M102"); // LED price display: the total in mode 2
        assertTrue(PosFlow.idleUntil(() -> endsWith(sent("ttyACM0"), bytes('2', '.', '0', '\r', 0x1B, 0x73, 0x32)), 3000));
        View pay = Till.toPayment(cashier).getView(); // paid 5.00 in cash: mode 3
        Till.click(pay, R.id.Button05, R.id.btn_xianjin);
        assertTrue(PosFlow.idleUntil(() -> endsWith(sent("ttyACM0"), bytes('5', '.', '0', '\r', 0x1B, 0x73, 0x33)), 3000));
        // The change (mode 4) is sent after the receipt, which PrintHelper does not get through (see the report).
    }

    @Test
    public void priceLabelsGoToTheUsbLabelPrinterChosenOnTheCashierScreen() throws Exception {
        UsbDevice printer = PosFlow.usbDevice("/dev/bus/usb/001/005", 26728, 1536);
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        PosFlow.loggedIn("001", "123456");
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        PosFlow.connectPrinters("LabelPrinter");
        prePrint(cashier);
        Till.cartOf(APPLES);

        Till.click(cashier.getView(), R.id.btn_maincashier); // first the label printer is chosen
        AdapterView<?> printers = Till.dialogList(R.id.lv, 1);
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        assertEquals(printer.getDeviceName(), GpPrintService.OPEN_PORTS.get(0));

        Till.click(cashier.getView(), R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.get(0) != null && cashier.getCart().isEmpty(), 5000));
        String tspl = new String(GpPrintService.SENT.get(0).toByteArray(), "GB2312");
        assertTrue(tspl, tspl.contains("TEXT 20,20,\"TSS24.BF2\",0,1,1,\"苹果\n\"\r\n"));
        assertTrue(tspl, tspl.contains("BARCODE 30,43,\"128\",90,1,0,2,2,\"" + APPLES + "\"\r\nPRINT 1,1\r\n"));
    }

    @Test
    public void priceLabelsGoToTheRk3288LabelPrinter() throws Exception {
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "rk3288_box");
        RuntimeEnvironment.getApplication().onCreate(); // the app as started on this model sets up its label printer
        PosFlow.loggedIn("001", "123456");
        assertTrue(PosFlow.idleUntil(() -> AppHelper.getLabelPrinter() != null, 15000));
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        prePrint(cashier);
        Till.cartOf(APPLES);
        PrinterAPI.RASTERS.clear();

        Till.click(cashier.getView(), R.id.btn_maincashier);
        assertTrue(PosFlow.idleUntil(() -> !PrinterAPI.RASTERS.isEmpty(), 10000));
        Bitmap label = PrinterAPI.RASTERS.get(0);
        assertEquals(448, label.getWidth());
        int[] pixels = new int[label.getWidth() * label.getHeight()];
        label.getPixels(pixels, 0, label.getWidth(), 0, 0, label.getWidth(), label.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.TRY_HARDER, true);
        String barcode = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(label.getWidth(), label.getHeight(), pixels))), hints).getText();
        assertEquals(APPLES, barcode);
        ((com.synerel.uan_printer) org.robolectric.util.ReflectionHelpers.getField(AppHelper.getLabelPrinter(), "printer")).Stop();
    }

    @Test
    public void gpReceiptPrinterIsConnectedFromTheSettingsAndOpensTheCashBox() {
        UsbDevice printer = PosFlow.usbDevice("/dev/bus/usb/001/006", 26728, 512);
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        MainActivity main = PosFlow.loggedIn("001", "123456");
        PosFlow.connectPrinters("GpPrinterManager");
        GpPrintService.OPEN_PORTS.clear();

        Till.click(main, R.id.tv_4); // 设置
        Till.click(main, R.id.out_device_set);
        SetOutDeivetActivity settings = PosFlow.startNext(SetOutDeivetActivity.class);
        ((Spinner) settings.findViewById(R.id.sp_out_print_device)).setSelection(1); // 佳博KS-2170IV
        PosFlow.idleUntil(() -> false, 100);
        Till.click(settings, R.id.line_out_print);
        assertEquals(printer.getDeviceName(), GpPrintService.OPEN_PORTS.get(0));
        Till.click(settings, R.id.set_out_return);

        Till.click(main, R.id.tv_1); // 收银, then 钱箱: the drawer on the printer opens
        Till.click(MainActivity.getCollectMoneyFragment().getView(), R.id.btn_putoff);
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.get(0) != null, 3000));
        assertArrayEquals(bytes(0x1B, 0x70, 0x00, 0x3C, 0xFF), GpPrintService.SENT.get(0).toByteArray());
    }

    @Test
    public void memberCardIsReadWithTheShopsCardKey() {
        MainActivity main = PosFlow.loggedIn("001", "123456");
        Mifare.presentCard = card(new byte[]{(byte) 0xA0, (byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5}, "8001");
        Till.click(MainActivity.getCollectMoneyFragment().getView(), R.id.btn_member);
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.et_member_et);
        PosFlow.idleUntil(() -> false, 1500); // a card of another key is not read
        assertEquals("", number.getText().toString());

        Mifare.presentCard = card(new byte[]{-1, -1, -1, -1, -1, -1}, "8001"); // the POS option CardKey FFFFFFFFFFFF
        assertTrue(PosFlow.idleUntil(() -> "8001".equals(number.getText().toString()), 3000));
        Mifare.presentCard = null;
    }

    // ------------------------------------------------------------------ steps

    /** More → 预打印: the cashier screen prints a price label for each line instead of settling. */
    private static void prePrint(CollectMoneyFragment cashier) {
        Till.click(cashier.getView(), R.id.morebutton);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pre_print).performClick();
        PosFlow.idleUntil(() -> false, 100);
    }

    private File serialPorts() throws Exception {
        serialDir = tmp.newFolder();
        System.setProperty("serialport.dir", serialDir.getPath());
        return serialDir;
    }

    private byte[] sent(String port) {
        try {
            File out = new File(serialDir, port + ".out");
            return out.exists() ? Files.readAllBytes(out.toPath()) : new byte[0];
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties the cart, picks the model, and sells one water (total 2.0). */
    private static void sell(CollectMoneyFragment cashier, String model) {
        cashier.resetCart();
        PosFlow.idleUntil(() -> false, 200);
        ShadowBuild.setModel(model);
        Till.cartOf(WATER);
    }

    private static boolean endsWith(byte[] data, byte[] tail) {
        return data.length >= tail.length && Arrays.equals(Arrays.copyOfRange(data, data.length - tail.length, data.length), tail);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static Mifare.Card card(byte[] keyA, String number) {
        Mifare.Card card = new Mifare.Card(keyA);
        card.blocks.put(1, Arrays.copyOf(number.getBytes(StandardCharsets.US_ASCII), 16));
        return card;
    }
}
