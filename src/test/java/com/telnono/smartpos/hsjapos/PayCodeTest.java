package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miyagateway.MiyaGateway;
import nldgateway.NldGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PAYMENTS jobs, each from the payment screen of a real cart (water 000001 at 2.00): pay by
 * the customer's code (Alipay / WeChat through the back office, MiYa through its TCP gateway,
 * HuiPOS through the newland gateway) and the refunds of these tenders in return mode and on cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {
    private static final String ALIPAY_CODE = "281234567890123456";
    private static final String WECHAT_CODE = "134567890123456789";
    /** MiYaKeyCode and devKey of the seed. */
    private static final String MIYA_KEY = "0123456789ABCDEF0123456789ABCDEF";
    private static final String NLD_KEY = "0123456789ABCDEF";

    /** Bounded waits; a loaded machine may need them. */
    private static final long WAIT = 30000;

    private MainActivity main;

    @After
    public void tearDown() {
        PosFlow.stop();
        TradeMenu.setRefundMode(false);
    }

    @Test
    public void alipayByCustomerCodeThenItsRefundInReturnMode() {
        logIn(null);
        pay(toPayment(), R.id.but_zfb, R.id.zf_et_code, ALIPAY_CODE, R.id.zf_but_ok);
        assertTrue("sale not saved", PosFlow.idleUntil(() -> sums("0J").size() == 1, WAIT));
        assertEquals(2.0, sums("0J").get(0).getAmount(), 0.001);
        assertEquals(ALIPAY_CODE, sums("0J").get(0).getTendPayCode());
        assertEquals("T", rows("api_trade").get(0).get("Command"));

        // Return mode: ZFBDialog sends zfbretpay with the typed code as QueryFormNO.
        restart();
        enterReturnMode();
        pay(toPayment(), R.id.but_zfb, R.id.zf_et_code, ALIPAY_CODE, R.id.zf_but_ok);
        assertTrue("refund not saved", PosFlow.idleUntil(() -> sums("0J").size() == 2, WAIT));
        assertEquals("R", sums("0J").get(1).getTradeFlag());
        assertEquals(-2.0, sums("0J").get(1).getAmount(), 0.001);
        Map<String, Object> refund = rows("api_trade").get(1);
        assertEquals("R", refund.get("Command"));
        assertEquals(-2.0, ((Number) refund.get("Total")).doubleValue(), 0.001);
    }

    @Test
    public void wechatByCustomerCodeIsAddedOnceAndForbidsCancel() {
        logIn(null);
        pay(toPayment(), R.id.but_weix_pay, R.id.wz_et_code, WECHAT_CODE, R.id.wz_but_ok);
        assertTrue("sale not saved", PosFlow.idleUntil(() -> sums("0L").size() == 1, WAIT));
        assertEquals(2.0, sums("0L").get(0).getAmount(), 0.001);

        // The next sale: its payment screen, opened again after going back, shows no tender.
        restart();
        toPayment().findViewById(R.id.back_shop_fragment).performClick();
        assertTrue(PosFlow.idleUntil(() -> MainActivity.getCollectMoneyFragment().isVisible(), WAIT));
        View settle = openPayment();
        assertFalse("the old tender settled the sale", PosFlow.idleUntil(() -> sums(null).size() > 1, 3000));
        ListView list = settle.findViewById(R.id.paymentlist);
        assertEquals(0, list.getAdapter().getCount());

        // Part of it by WeChat: a paid WeChat tender cannot be cancelled.
        settle.findViewById(R.id.Button01).performClick();
        pay(settle, R.id.but_weix_pay, R.id.wz_et_code, "134567890123456780", R.id.wz_but_ok);
        assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, WAIT));
        assertEquals("1.0", ((TextView) settle.findViewById(R.id.no_pay_money)).getText().toString());
        settle.findViewById(R.id.buttonfree).performClick();
        assertTrue(PosFlow.idleUntil(() -> "当前含有支付宝API或微信API支付方式,禁止取消交易".equals(PosFlow.lastToast()), WAIT));
        assertEquals(2, rows("api_trade").size());
    }

    @Test
    public void miyaByBarcodeKeptOnCancelThenRefundedInReturnMode() throws Exception {
        try (MiyaGateway gateway = miyaGateway()) {
            logIn(null);
            View settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_et, WECHAT_CODE, R.id.dialog_miya_select);
            ListView list = settle.findViewById(R.id.paymentlist);
            assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, WAIT));
            Map<String, String> paid = gateway.requests.get(0);
            assertEquals("1001", paid.get("TRCODE"));
            assertEquals("100", paid.get("TOTAL_FEE"));

            // Cancelling refunds only member tenders: the MiYa payment stays with the gateway.
            cancelSale(settle);
            assertTrue("not cancelled", PosFlow.idleUntil(this::backAtCashier, WAIT));
            assertEquals(1, gateway.requests.size());

            // Return mode: MYRetDialog refunds the order number printed on the MiYa receipt.
            enterReturnMode();
            settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_retet, paid.get("OUT_TRADE_NO"), R.id.dialog_miyaret_select);
            ListView refunds = settle.findViewById(R.id.paymentlist);
            boolean refunded = PosFlow.idleUntil(() -> refunds.getAdapter().getCount() == 1, WAIT);
            assertTrue("no refund: " + PosFlow.lastToast(), refunded);
            assertEquals("1002", gateway.requests.get(1).get("TRCODE"));
            assertEquals(paid.get("OUT_TRADE_NO"), gateway.requests.get(1).get("OUT_TRADE_NO"));
            assertEquals("100", gateway.requests.get(1).get("TOTAL_FEE"));
        }
    }

    @Test
    public void miyaPaymentAndRefundThatFailOnTheTillAreReportedAndClosed() throws Exception {
        logIn(null);
        // The port option came with a trailing space, which the payment and the refund take as given.
        DbUtils db = DbHelper.getDb(main);
        PosOptBean port = db.findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaPort"));
        port.setOptValue("9191 ");
        db.update(port);
        View settle = nextPage(toPayment());
        settle.findViewById(R.id.Button01).performClick();
        pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_et, WECHAT_CODE, R.id.dialog_miya_select);
        assertTrue(PosFlow.lastToast(), PosFlow.idleUntil(() -> "支付失败!".equals(PosFlow.lastToast())
                && !ShadowDialog.getLatestDialog().isShowing(), WAIT));

        cancelSale(settle);
        assertTrue("not cancelled", PosFlow.idleUntil(this::backAtCashier, WAIT));
        enterReturnMode();
        settle = nextPage(toPayment());
        settle.findViewById(R.id.Button01).performClick();
        pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_retet, "2026121712000012", R.id.dialog_miyaret_select);
        assertTrue(PosFlow.lastToast(), PosFlow.idleUntil(() -> "退款失败!".equals(PosFlow.lastToast())
                && !ShadowDialog.getLatestDialog().isShowing(), WAIT));
    }

    @Test
    public void huiPosByPhoneCodeWhilePendingKeptOnCancelThenRefundedInReturnMode() throws Exception {
        try (NldGateway gateway = new NldGateway(NLD_KEY)) {
            gateway.setPending(true);
            logIn(gateway.getBaseUrl());
            View settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.hui_pos_pay, R.id.dialog_huipya_et, WECHAT_CODE, R.id.dialog_huipay_select);
            ListView list = settle.findViewById(R.id.paymentlist);
            // The gateway answers "waiting for the customer"; the SDK's query then finds it paid.
            assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, WAIT));
            PayMentBean tender = (PayMentBean) list.getAdapter().getItem(0);
            assertEquals("X1", tender.getPayCode());
            assertEquals(1.0, tender.getPrice(), 0.001);
            assertEquals(WECHAT_CODE, tender.getTendPayCode());

            // Cancelling leaves the HuiPOS payment with the gateway, to be refunded in return mode.
            cancelSale(settle);
            assertTrue("not cancelled", PosFlow.idleUntil(this::backAtCashier, WAIT));

            // Return mode: HuiRetPayDialog refunds by the customer's code.
            enterReturnMode();
            settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.hui_pos_pay, R.id.dialog_huipya_et, WECHAT_CODE, R.id.dialog_huipay_select);
            ListView refunds = settle.findViewById(R.id.paymentlist);
            boolean refunded = PosFlow.idleUntil(() -> refunds.getAdapter().getCount() == 1, WAIT);
            assertTrue("no refund: " + PosFlow.lastToast(), refunded);
            PayMentBean refund = (PayMentBean) refunds.getAdapter().getItem(0);
            assertEquals("X1", refund.getPayCode());
            assertEquals(1.0, refund.getPrice(), 0.001);
        }
    }

    /** The MiYa stand-in on port 9191, which BarcodePayment uses for payments (waits while another run holds the port). */
    private static MiyaGateway miyaGateway() throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; ; Thread.sleep(500)) {
            try {
                return new MiyaGateway(MIYA_KEY, 9191);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /**
     * Registers and logs in the supervisor (who may switch to return mode); nldBaseUrl, when
     * given, replaces the seed's POS option before the download.
     */
    private void logIn(String nldBaseUrl) {
        PosFlow.startServer();
        if (nldBaseUrl != null) {
            synchronized (PosFlow.server.lock()) {
                for (Map<String, Object> opt : PosFlow.server.table("pos_opt")) {
                    if ("nldBaseUrl".equals(opt.get("OptName"))) {
                        opt.put("OptValue", nldBaseUrl);
                    }
                }
            }
        }
        // Robolectric lists an asset folder with all the files below it and no folders, so the
        // copier at LoginActivity start gets no folder entry to create: the folders are made here.
        for (String dir : new String[]{"config", "miyalog", "miyareceitp"}) {
            new File(Environment.getExternalStorageDirectory(), "miyajpos/miyaapay/" + dir).mkdirs();
        }
        main = PosFlow.login(PosFlow.register(), "002", "888888");
    }

    /** Types water on the cashier screen, adds it, and opens the payment screen. */
    private View toPayment() {
        ((EditText) main.findViewById(R.id.fr_code)).setText("000001");
        main.findViewById(R.id.et_ok).performClick();
        assertTrue("not in the cart", PosFlow.idleUntil(() -> MainActivity.getCollectMoneyFragment().getCart().size() > 0, WAIT));
        return openPayment();
    }

    /** Presses the cashier screen's pay button; returns the payment screen's view once the tenders are shown. */
    private View openPayment() {
        View before = settleView();
        main.findViewById(R.id.btn_maincashier).performClick();
        View[] view = new View[1];
        assertTrue("no payment screen", PosFlow.idleUntil(() -> {
            view[0] = settleView();
            return view[0] != null && view[0] != before && view[0].findViewById(R.id.but_zfb) != null;
        }, WAIT));
        return view[0];
    }

    private View settleView() {
        SettleButtonFragment f = (SettleButtonFragment) main.getFragmentManager().findFragmentByTag("SettleButtonFragment");
        return f == null || !f.isAdded() ? null : f.getView();
    }

    /** The second page of tenders (Q1, Q3, 0X, 0Q). */
    private static View nextPage(View settle) {
        settle.findViewById(R.id.imageviewdown).performClick();
        PosFlow.idleUntil(() -> false, 100);
        return settle;
    }

    /** Presses the tender, scans the code into the dialog it opens and confirms. */
    private static void pay(View settle, int tender, int codeField, String code, int ok) {
        settle.findViewById(tender).performClick();
        PosFlow.idleUntil(() -> false, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(codeField)).setText(code);
        dialog.findViewById(ok).performClick();
    }

    /** More → return → the supervisor's code in the authorisation dialog. */
    private void enterReturnMode() {
        assertFalse(TradeMenu.isRefundMode());
        Till.moreMenu(MainActivity.getCollectMoneyFragment()).findViewById(R.id.myview_return).performClick();
        PosFlow.idleUntil(() -> false, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_return_shop)).setText("002");
        dialog.findViewById(R.id.return_shop_ok).performClick();
        assertTrue("no return mode", PosFlow.idleUntil(TradeMenu::isRefundMode, WAIT));
    }

    /** Cancel sale (the supervisor may), confirmed. */
    private static void cancelSale(View settle) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        settle.findViewById(R.id.buttonfree).performClick();
        assertTrue("no confirmation", PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Logs in again on a new login screen, to a new cashier screen: a settled sale does not come
     * back to the cashier screen here, as the receipt printing (PrintHelper) is stopped by its
     * blanked literals.
     */
    private void restart() {
        main = PosFlow.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "002", "888888");
    }

    private boolean backAtCashier() {
        return MainActivity.getCollectMoneyFragment().isVisible() && MainActivity.getCollectMoneyFragment().getCart().isEmpty();
    }

    /** The saved ticket rows of the pay code (all rows for null). */
    private List<SumBean> sums(String payCode) {
        Selector rows = payCode == null ? Selector.from(SumBean.class) : Selector.from(SumBean.class).where("PayCode", "=", payCode);
        return Till.rows(main, rows.orderBy("id"));
    }

    private static List<Map<String, Object>> rows(String table) {
        synchronized (PosFlow.server.lock()) {
            return new ArrayList<>(PosFlow.server.table(table));
        }
    }
}
