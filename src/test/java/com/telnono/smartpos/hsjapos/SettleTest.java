/*
 * Drives the payment screen end to end under Robolectric against the fake server that PosFlow
 * starts. Each test logs in, builds a cart on the cashier screen with Till.cartOf, and opens the
 * payment screen with Till.toPayment. It then taps tenders and checks the screen's text fields,
 * toasts and dialogs, the SumBean and DetailBean rows saved to the app database, and the server's
 * card balances. Server tables are edited under PosFlow.server.lock(), and option rows must be
 * added before login. Every test ends in PosFlow.stop(), and a test that logs in a second time
 * first has to call releaseSettle.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The SETTLE jobs: payment screen, tenders, discount, cancel; each from a cart built on the cashier screen. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {
    /**
     * The two lines make an 8.80 cart, and every amount asserted below is derived from that sum.
     */
    private static final String WATER = "6901234567892"; // 2.00
    private static final String CHIPS = "6901234567915"; // 6.80

    @After
    public void tearDown() {
        // Stops the fake server and the app state PosFlow set up, so the next test starts from a
        // fresh login.
        PosFlow.stop();
    }

    /**
     * The cashier and settle screens unregister from the EventBus in onDestroy, which a finished
     * activity never reaches under Robolectric: do it here, or the next login's events reach them too.
     */
    static void releaseSettle() {
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        if (cashier != null) {
            if (cashier.getSettleFragment() != null) {
                // The settle fragment is unregistered on its own because it is a separate
                // subscriber from the cashier fragment.
                EventBus.getDefault().unregister(cashier.getSettleFragment());
            }
            // Sticky events stay in the default EventBus after this login ends; a subscriber
            // registered later would receive them again when it registers.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(cashier);
        }
    }

    @Test
    public void paymentScreenTakesTheRoundedTotalAndGoesBackWhileNothingIsPaid() {
        PosFlow.startServer();
        // POS options: totals above 5.00 drop their jiao (AUTOCUT 2 = cut the total, CUTDEGREE 1 = whole yuan).
        posOption("CUTLEVEL", "5");
        posOption("AUTOCUT", "2");
        posOption("CUTDEGREE", "1");
        PosFlow.login(PosFlow.register(), "001", "123456");
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);

        SettleButtonFragment settle = Till.toPayment(cashier);
        View v = settle.getView();
        // 8.80 is above CUTLEVEL 5, so the cut drops the 0.80 and the total becomes 8.0; the
        // amount due and the preset tender show the same figure.
        assertEquals("8.0", Till.text(v, R.id.all_price));
        assertEquals("8.0", Till.text(v, R.id.account));
        assertEquals("8.0", Till.text(v, R.id.settle_button_et));

        Till.click(v, R.id.back_shop_fragment);
        assertTrue(cashier.isVisible());
        // Leaving the payment screen with no tender keeps the cart, still with its two lines.
        assertEquals(2, cashier.getCart().size());

        settle = Till.toPayment(cashier);
        v = settle.getView();
        // One yuan of cash against 8.0 leaves 7.0 unpaid.
        Till.click(v, R.id.Button01, R.id.btn_xianjin);
        assertEquals(1, ((ListView) v.findViewById(R.id.paymentlist)).getAdapter().getCount());
        assertEquals("7.0", Till.text(v, R.id.no_pay_money));
        Till.click(v, R.id.back_shop_fragment);
        // Once the payment list has a row, the back key is refused and the payment screen stays
        // up.
        assertEquals("支付列表不为空,请取消交易!", PosFlow.lastToast());
        assertTrue(settle.isVisible());
    }

    @Test
    public void settlesByCash() {
        PosFlow.startServer();
        // ZeroNOShowChange is changed in the server's kgtopt rows under the server lock, before
        // login reads them.
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> o : PosFlow.server.table("kgtopt")) {
                if ("ZeroNOShowChange".equals(o.get("OptName"))) o.put("OptValue", "1");
            }
        }
        PosFlow.login(PosFlow.register(), "001", "123456");
        // Connects the receipt printer, so that bytes sent to it are recorded and sent() can read
        // them.
        PosFlow.connectPrinters("GpPrinterManager");
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);
        View v = Till.toPayment(cashier).getView();

        // 200 for 8.80 would give more than 100 change: refused and the payment dropped.
        Till.click(v, R.id.Button02, R.id.Button00, R.id.btn_xianjin);
        assertEquals("找零大于100!", PosFlow.lastToast());
        // 200 against 8.80 would give 191.20 change, above the 100 limit, so the payment is not
        // added to the list.
        assertEquals(0, ((ListView) v.findViewById(R.id.paymentlist)).getAdapter().getCount());

        // button20 fills the tender field with 20 instead of typing the digits.
        Till.click(v, R.id.button20);
        assertEquals("20", Till.text(v, R.id.settle_button_et));
        Till.click(v, R.id.btn_xianjin);
        // The sale is saved in the background, so the test waits for both detail rows, one per
        // cart line.
        assertTrue(PosFlow.idleUntil(() -> Till.rows(DetailBean.class).size() == 2, 5000));

        // The change dialog shows 20 - 8.80 = 11.2.
        assertEquals("11.2", Till.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.show_setting_info));
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF}, sent()); // drawer kick
        List<SumBean> sums = Till.rows(SumBean.class);
        assertEquals(1, sums.size());
        SumBean sum = sums.get(0);
        // T is the trade flag of a completed sale, and 00 is the pay code cash is saved under.
        assertEquals("T", sum.getTradeFlag());
        assertEquals(8.8, sum.getTotal(), 0.001);
        assertEquals("00", sum.getPayCode());
        assertEquals(20.0, sum.getAmount(), 0.001);
        assertEquals(11.2, sum.getChange(), 0.001);
        List<DetailBean> details = Till.rows(DetailBean.class);
        assertEquals("000001", details.get(0).getProdCode());
        assertEquals(6.8, details.get(1).getTotal(), 0.001);
        // Each detail row carries its ticket's InnerNo, which links the lines to the SumBean row.
        assertEquals(sum.getInnerNo(), details.get(1).getInnerNo());
        // The receipt, the next serial number and the return to the cashier screen come after
        // PrintHelper.printReceipt, whose blanked literals stop it (see the report).
    }

    @Test
    public void splitsCashAndACustomTenderWithACode() {
        // loggedIn starts the server, registers and logs in with the default options, so no
        // rounding applies and the cart totals 8.80.
        PosFlow.loggedIn("001", "123456");
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);
        View v = Till.toPayment(cashier).getView();
        Till.click(v, R.id.Button05, R.id.btn_xianjin);
        assertEquals(1, ((ListView) v.findViewById(R.id.paymentlist)).getAdapter().getCount());
        // Five yuan of cash against 8.80 leaves 3.8 unpaid.
        assertEquals("3.8", Till.text(v, R.id.no_pay_money));

        payButton(v, "06").performClick(); // 礼券: IsGetCode 1 asks for the voucher code
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.user_set_ok) != null, 3000));
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.user_set_ok).getRootView();
        // The keys 1, 2 and 3 type the voucher code 123, and OK pays the remaining 3.8 with it.
        Till.click(dialog, R.id.user_set_1, R.id.user_set_2, R.id.user_set_3, R.id.user_set_ok);
        // One SumBean row is saved per tender, so two rows mean the cash part and the 06 part were
        // both recorded.
        assertTrue(PosFlow.idleUntil(() -> Till.rows(SumBean.class).size() == 2, 5000));

        List<SumBean> sums = Till.rows(SumBean.class);
        assertEquals("00", sums.get(0).getPayCode());
        assertEquals(5.0, sums.get(0).getAmount(), 0.001);
        assertEquals("06", sums.get(1).getPayCode());
        assertEquals(3.8, sums.get(1).getAmount(), 0.001);
        assertEquals("123", sums.get(1).getTendPayCode());
    }

    @Test
    public void splitsCashAndAVoucher() {
        PosFlow.loggedIn("001", "123456");
        View v = Till.toPayment(Till.cartOf(WATER, CHIPS)).getView();
        Till.click(v, R.id.Button05, R.id.btn_xianjin);
        assertEquals(1, ((ListView) v.findViewById(R.id.paymentlist)).getAdapter().getCount());
        payButton(v, "04").performClick(); // 代金券: first the voucher number
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.voucher_ok) != null, 3000));
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.voucher_ok).getRootView();
        // The voucher number 77 is entered first, and the dialog closes without paying.
        Till.click(dialog, R.id.voucher_7, R.id.voucher_7, R.id.voucher_ok);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second press of the same button takes the remaining 3.8.
        payButton(v, "04").performClick(); // then the voucher pays the rest
        assertTrue(PosFlow.idleUntil(() -> Till.rows(SumBean.class).size() == 2, 5000));
        List<SumBean> sums = Till.rows(SumBean.class);
        assertEquals("00", sums.get(0).getPayCode());
        assertEquals("04", sums.get(1).getPayCode());
        assertEquals(3.8, sums.get(1).getAmount(), 0.001);
    }

    @Test
    public void discountsTheWholeOrderForAUserWithA1002() {
        PosFlow.loggedIn("001", "123456");
        View v = Till.toPayment(Till.cartOf(WATER)).getView();
        Till.click(v, R.id.btn_mainyouhui);
        // The wait's result is ignored; the assert on the next line makes the check.
        PosFlow.idleUntil(() -> "不能被授权!".equals(PosFlow.lastToast()), 3000);
        assertEquals("不能被授权!", PosFlow.lastToast()); // cashier 001 has neither A1002 nor A1012
        Till.click(v, R.id.back_shop_fragment);
        // Logs out to the login screen, which finishes MainActivity without destroying it under
        // Robolectric.
        Till.click(MainActivity.getCollectMoneyFragment().getActivity(), R.id.main_back_system);
        releaseSettle(); // MainActivity has finished

        // Cashier 002 holds the discount right, so the same button opens the amount keypad.
        PosFlow.login(PosFlow.startNext(LoginActivity.class), "002", "888888");
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);
        SettleButtonFragment settle = Till.toPayment(cashier);
        v = settle.getView();
        Till.click(v, R.id.btn_mainyouhui);
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.but_give_ok) != null, 3000));
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.but_give_ok).getRootView();
        Till.click(dialog, R.id.but_member_0);
        Till.click(dialog, R.id.but_give_cancle); // the decimal point key
        // The keys 0, point and 8 enter 0.8, which brings 8.80 down to 8.0.
        Till.click(dialog, R.id.but_member_8, R.id.but_give_ok);
        assertTrue(PosFlow.idleUntil(() -> "8.0".equals(Till.text(settle.getView(), R.id.all_price)), 3000));
        assertEquals("0.8", Till.text(v, R.id.memeber_price));

        // Eight yuan of cash settles the discounted 8.0 exactly.
        Till.click(v, R.id.Button08, R.id.btn_xianjin);
        assertTrue(PosFlow.idleUntil(() -> Till.rows(DetailBean.class).size() == 2, 5000));
        List<DetailBean> details = Till.rows(DetailBean.class);
        // 0.80 spread by line value: 2.00 -> 0.18, 6.80 -> 0.62
        assertEquals(0.18, details.get(0).getHandDsc(), 0.001);
        // Each line total is the line value minus its share, 2.00 - 0.18 = 1.82, and the two
        // shares add back to the 0.80.
        assertEquals(1.82, details.get(0).getTotal(), 0.001);
        assertEquals(0.62, details.get(1).getHandDsc(), 0.001);
        assertEquals(6.18, details.get(1).getTotal(), 0.001);
        assertEquals(0.8, Till.rows(SumBean.class).get(0).getDscTotal(), 0.001);
    }

    @Test
    public void cancelsTheSaleAndRefundsTheStoredValueCard() {
        PosFlow.loggedIn("002", "888888");
        Application app = RuntimeEnvironment.getApplication();
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);
        View v = Till.toPayment(cashier).getView();
        payByStoredValueCard(v);
        // a cash part too
        Till.click(v, R.id.Button01, R.id.btn_xianjin);
        // The serial number before the cancel; a cancel that saves its rows moves it on.
        String lsNo = (String) PreferenceUtil.get(app, "LsNo", "");

        Till.cancelSale(v);
        // The cancel ends when the cashier screen is back and card 8001 has its 5.00 refunded, 495
        // + 5 = 500.
        assertTrue(PosFlow.idleUntil(() -> cashier.isVisible() && balance("8001") == 500.0, 8000));

        List<SumBean> sums = Till.rows(SumBean.class);
        assertEquals(2, sums.size());
        // The cancelled ticket is saved with flag C, with one row for the card tender (01) and one
        // for cash (00).
        assertEquals("C", sums.get(0).getTradeFlag());
        assertEquals("01", sums.get(0).getPayCode());
        assertEquals("00", sums.get(1).getPayCode());
        assertEquals(0, cashier.getCart().size());
        // A changed LsNo shows the cancel used up a serial number.
        assertFalse(lsNo.equals(PreferenceUtil.get(app, "LsNo", "")));
    }

    /** With the card as the only tender, the cancel closes once the card's refund answers. */
    @Test
    public void cancelsASalePaidOnlyByTheStoredValueCard() {
        PosFlow.loggedIn("002", "888888");
        CollectMoneyFragment cashier = Till.cartOf(WATER, CHIPS);
        View v = Till.toPayment(cashier).getView();
        payByStoredValueCard(v);

        Till.cancelSale(v);
        assertTrue(PosFlow.idleUntil(() -> cashier.isVisible() && balance("8001") == 500.0, 8000));
        assertEquals("C", Till.rows(SumBean.class).get(0).getTradeFlag());
        assertEquals(0, cashier.getCart().size());
    }

    // ------------------------------------------------------------------ steps

    /** 5.00 by stored-value card 8001, which then holds 495.00. */
    private static void payByStoredValueCard(View v) {
        // Button05 puts 5 in the tender field, and the card button then pays that amount.
        Till.click(v, R.id.Button05);
        payButton(v, "01").performClick();
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.stored_ok) != null, 3000));
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.stored_ok).getRootView();
        ((TextView) card.findViewById(R.id.stored_card)).setText("8001");
        ((TextView) card.findViewById(R.id.stored_pwd)).setText("123456");
        Till.click(card, R.id.stored_ok);
        assertTrue(PosFlow.idleUntil(() -> ((ListView) v.findViewById(R.id.paymentlist)).getAdapter().getCount() == 1, 5000));
        // The server's balance falls by the 5.00 paid, from 500.
        assertEquals(495.0, balance("8001"), 0.001);
    }

    static void posOption(String name, String value) {
        Map<String, Object> row = new HashMap<>();
        // An empty PosCode and shop S01 make the row apply to the shop instead of one terminal.
        row.put("PosCode", "");
        row.put("ShopCode", "S01");
        row.put("OptName", name);
        row.put("OptValue", value);
        // The server thread reads these tables, so the edit takes the same lock as the other
        // server-table edits.
        synchronized (PosFlow.server.lock()) {
            PosFlow.server.table("pos_opt").add(row);
        }
    }

    static double balance(String cardNo) {
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> c : PosFlow.server.table("card")) {
                // Returns the first card with a matching face number; a missing card fails the
                // test instead of returning zero.
                if (cardNo.equals(c.get("CardFaceNo"))) return ((Number) c.get("BalanceTotal")).doubleValue();
            }
        }
        throw new AssertionError("no card " + cardNo);
    }

    /** The pay-method button of payCode, paging the pay buttons down until it shows. */
    static View payButton(View settle, String payCode) {
        // Looks for the tag at most five times and presses the page-down arrow after each miss, so
        // a button beyond the fifth page fails the test.
        for (int page = 0; page < 5; page++) {
            View b = settle.findViewById(R.id.pay_method).findViewWithTag(payCode);
            if (b != null) return b;
            Till.click(settle, R.id.imageviewdown);
        }
        throw new AssertionError("no pay button " + payCode);
    }

    static byte[] sent() {
        ByteArrayOutputStream out = GpPrintService.SENT.get(0);
        // With nothing recorded under printer 0, returns an empty array, so the assert fails on
        // the bytes instead of throwing a NullPointerException.
        return out == null ? new byte[0] : out.toByteArray();
    }
}
