/*
 * Exercises the cashier screen's features other than payment against the fake server that PosFlow
 * starts. Each test logs in through start(), keeping the activity and its cashier fragment in
 * fields, and drives buttons, the 更多 menu and dialogs through Till. It checks cart lines, shared
 * preferences, held-sale rows, the static refund flag in TradeMenu, and what GpPrintService
 * records as sent or opened. GpPrintService runs only because the class-level property is set, and
 * tearDown has to clear the refund flag and stop PosFlow after each test.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.gprinter.service.GpPrintService;
import com.lidroid.xutils.db.sqlite.Selector;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.RDetailBean;
import com.telnono.smartpos.hsjapos.bean.RSumBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The till's other jobs on the cashier screen: suspend/recall, drawer, return mode, cash in/out, labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class TillTest {
    /**
     * Set by start() in each test, since a new activity is created per login.
     */
    private MainActivity main;
    private CollectMoneyFragment cashier;

    // The app binds GpPrintService (receipt printer, drawer, label printer) from its manifest; Robolectric
    // binds a manifest's own services only with this property, set before the application is created.
    @BeforeClass
    public static void bindManifestServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopBindingManifestServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @After
    public void tearDown() {
        // The refund flag is static and would otherwise outlast this test and make the next test's
        // prices negative.
        TradeMenu.setRefundMode(false);
        PosFlow.stop();
    }

    private void start(String user, String password) {
        main = PosFlow.loggedIn(user, password);
        cashier = MainActivity.getCollectMoneyFragment();
    }

    @Test
    public void aSuspendedSaleIsKeptAndRecalled() {
        start("001", "123456");                                  // A1008
        Till.type(cashier, "000001");
        Till.waitLines(cashier, 1);
        Till.type(cashier, "000002");
        Till.waitLines(cashier, 2);

        // With lines in the cart, the button holds the sale and empties the cart.
        main.findViewById(R.id.retreatbutton).performClick();
        Till.waitLines(cashier, 0);
        // The hold number counter starts at 1 and moves to 2 once hold 1 is saved.
        assertEquals(2, PreferenceUtil.get(main, "RNO", 1));
        List<RSumBean> held = Till.rows(main, Selector.from(RSumBean.class));
        assertEquals(1, held.size());
        assertEquals("1", held.get(0).getRNo());
        // The held total is 2.0 + 2.8 = 4.8, with one detail row per line under hold 1.
        assertEquals(4.8, held.get(0).getTotal(), 0.001);
        assertEquals(2, Till.rows(main, Selector.from(RDetailBean.class).where("RNo", "=", "1")).size());

        main.findViewById(R.id.retreatbutton).performClick();   // empty cart: the held sales
        AdapterView<?> list = Till.dialogList(R.id.putup, 1);
        // Picking the only held sale restores its two lines in their order and prices, and then
        // deletes the hold from the database.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Till.waitLines(cashier, 2);
        List<ProductBean> cart = cashier.getCart();
        assertEquals("000001", cart.get(0).getProdCode());
        assertEquals(2.0, cart.get(0).getItemTotal(), 0.001);
        assertEquals("000002", cart.get(1).getProdCode());
        assertEquals(2.8, cart.get(1).getItemTotal(), 0.001);
        assertTrue(PosFlow.idleUntil(() -> Till.rows(main, Selector.from(RSumBean.class)).isEmpty(), 5000));
    }

    @Test
    public void theDrawerOpensThroughTheReceiptPrinter() {
        start("001", "123456");                                  // A1009
        // Clears earlier records, so the bytes at 0 can only be the drawer command.
        GpPrintService.SENT.clear();
        main.findViewById(R.id.btn_putoff).performClick();
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.get(0) != null, 5000));
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF}, GpPrintService.SENT.get(0).toByteArray());
    }

    @Test
    public void returnModeTakesASupervisorsCodeWithA1005() {
        start("002", "888888");
        Till.moreMenu(cashier).findViewById(R.id.myview_return).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The code 001 belongs to a cashier without A1005: a toast is shown and refund mode stays
        // off.
        Till.tap(dialog, R.id.return_shop_0, R.id.return_shop_0, R.id.return_shop_1, R.id.return_shop_ok);   // cashier 001: no A1005
        assertTrue(PosFlow.idleUntil(() -> "没有权限!".equals(PosFlow.lastToast()), 5000));
        assertFalse(TradeMenu.isRefundMode());
        // Cancel clears the typed code before the supervisor code 002 is entered.
        Till.tap(dialog, R.id.return_shop_cancle, R.id.return_shop_0, R.id.return_shop_0, R.id.return_shop_2, R.id.return_shop_ok);
        assertTrue(PosFlow.idleUntil(TradeMenu::isRefundMode, 5000));

        Till.type(cashier, "000001");
        Till.waitLines(cashier, 1);
        // In refund mode a 2.0 line counts as -2.0 and its quantity as -1.0.
        assertEquals("总计:-2.0", Till.text(main, R.id.textViewTotal));
        assertEquals("数量:-1.0", Till.text(main, R.id.coolec_all_num));
    }

    @Test
    public void cashInAndOutIsStoppedByItsBlankedLiterals() {
        start("001", "123456");
        Till.moreMenu(cashier).findViewById(R.id.trading).performClick();
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) keypad.findViewById(R.id.radiobutton_income)).setChecked(true);
        Till.tap(keypad, R.id.morebutton_5, R.id.morebutton_point, R.id.morebutton_point);
        // The point key does nothing once the field already holds a point.
        assertEquals("a second point is not typed", "5.", ((EditText) keypad.findViewById(R.id.morebutton_et_money)).getText().toString());
        // Clear empties the field, and 5 then 0 enter 50 before OK.
        Till.tap(keypad, R.id.morebutton_clear, R.id.morebutton_5, R.id.morebutton_zero, R.id.morebutton_ok);
        PosFlow.idleUntil(() -> false, 500);
        // The income/expense flag the radio buttons set is a blanked literal (""), and OK refuses an
        // empty flag: nothing is recorded and the keypad stays up.
        assertTrue(Till.rows(main, Selector.from(SumBean.class)).isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void labelModePrintsAPriceLabelPerLineOnTheUsbLabelPrinter() {
        start("001", "123456");
        UsbManager usb = (UsbManager) main.getSystemService(Context.USB_SERVICE);
        UsbDevice printer = PosFlow.usbDevice("/dev/bus/usb/001/002", 26728, 512);
        // Registers the device with UsbManager as already granted, so the app can list and open
        // it.
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);       // the label printer is plugged in
        GpPrintService.SENT.clear();

        Till.moreMenu(cashier).findViewById(R.id.pre_print).performClick();
        // The menu item turns on label mode through the PRE_PRINT preference.
        assertEquals(true, PreferenceUtil.get(main, "PRE_PRINT", false));
        Till.type(cashier, "000001");                            // counted goods get no label
        assertTrue(PosFlow.idleUntil(() -> "当前商品不能预打印!".equals(PosFlow.lastToast()), 5000));
        Till.type(cashier, "10001");
        Till.waitLines(cashier, 1);

        main.findViewById(R.id.btn_maincashier).performClick(); // first time: choose the printer
        // Without a chosen printer, the first 收款 press lists the attached USB devices, here just
        // the one.
        AdapterView<?> devices = Till.dialogList(R.id.lv, 1);
        Till.clickItemWithText(devices, "/dev/bus/usb/001/002");
        // Choosing the device opens port 0 on its path.
        assertEquals("/dev/bus/usb/001/002", GpPrintService.OPEN_PORTS.get(0));
        main.findViewById(R.id.btn_maincashier).performClick();
        Till.waitLines(cashier, 0);                              // printed, then the cart is reset
        assertTrue(PosFlow.idleUntil(() -> GpPrintService.SENT.get(0) != null, 5000));
        // ISO_8859_1 turns each byte into one char, so the command bytes can be searched as text.
        String label = new String(GpPrintService.SENT.get(0).toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(label, label.contains("\"2710001008001\""));  // 27 + PLU 10001 + 8.00 + check digit
    }
}
