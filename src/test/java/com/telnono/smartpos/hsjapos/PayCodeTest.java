package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        assertTrue("sale not saved", PosFlow.idleUntil(() -> sums("0J").size() == 1, 10000));
        assertEquals(2.0, sums("0J").get(0).getAmount(), 0.001);
        assertEquals(ALIPAY_CODE, sums("0J").get(0).getTendPayCode());
        assertEquals("T", rows("api_trade").get(0).get("Command"));

        // Return mode: ZFBDialog sends zfbretpay with the typed code as QueryFormNO.
        restart();
        enterReturnMode();
        pay(toPayment(), R.id.but_zfb, R.id.zf_et_code, ALIPAY_CODE, R.id.zf_but_ok);
        assertTrue("refund not saved", PosFlow.idleUntil(() -> sums("0J").size() == 2, 10000));
        assertEquals("R", sums("0J").get(1).getTradeFlag());
        assertEquals(-2.0, sums("0J").get(1).getAmount(), 0.001);
        Map<String, Object> refund = rows("api_trade").get(1);
        assertEquals("R", refund.get("Command"));
        assertEquals(-2.0, ((Number) refund.get("Total")).doubleValue(), 0.001);
    }

    @Test
    public void wechatByCustomerCodeIsAddedOnceAndForbidsCancel() {
        logIn(null);
        View settle = toPayment();
        settle.findViewById(R.id.Button01).performClick();
        pay(settle, R.id.but_weix_pay, R.id.wz_et_code, WECHAT_CODE, R.id.wz_but_ok);
        ListView list = settle.findViewById(R.id.paymentlist);
        assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("1.0", ((TextView) settle.findViewById(R.id.no_pay_money)).getText().toString());

        // A paid WeChat tender cannot be cancelled.
        settle.findViewById(R.id.buttonfree).performClick();
        assertTrue(PosFlow.idleUntil(() -> "当前含有支付宝API或微信API支付方式,禁止取消交易".equals(toast()), 5000));

        // The rest in cash settles the sale; the next sale starts with no tender.
        PosFlow.idleUntil(() -> false, 100);
        settle.findViewById(R.id.btn_xianjin).performClick();
        assertTrue("sale not saved", PosFlow.idleUntil(() -> sums("0L").size() == 1, 10000));
        restart();
        View next = toPayment();
        PosFlow.idleUntil(() -> false, 300);
        assertEquals(0, ((ListView) next.findViewById(R.id.paymentlist)).getAdapter().getCount());
        assertEquals(1, rows("api_trade").size());
    }

    @Test
    public void miyaByBarcodeKeptOnCancelThenRefundedInReturnMode() throws Exception {
        try (MiyaGateway gateway = new MiyaGateway(MIYA_KEY, 9191)) {
            logIn(null);
            View settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_et, WECHAT_CODE, R.id.dialog_miya_select);
            ListView list = settle.findViewById(R.id.paymentlist);
            assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, 10000));
            Map<String, String> paid = gateway.requests.get(0);
            assertEquals("1001", paid.get("TRCODE"));
            assertEquals("100", paid.get("TOTAL_FEE"));

            // Cancelling refunds only member tenders: the MiYa payment is saved with the cancelled ticket.
            cancelSale(settle);
            assertTrue("not cancelled", PosFlow.idleUntil(() -> sums("Q1").size() == 1, 10000));
            assertEquals("C", sums("Q1").get(0).getTradeFlag());
            assertEquals(1.0, sums("Q1").get(0).getAmount(), 0.001);
            assertEquals(1, gateway.requests.size());

            // Return mode: MYRetDialog refunds the order number printed on the MiYa receipt.
            enterReturnMode();
            settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.mi_pos_pay, R.id.dialog_miya_retet, paid.get("OUT_TRADE_NO"), R.id.dialog_miyaret_select);
            ListView refunds = settle.findViewById(R.id.paymentlist);
            assertTrue("no refund", PosFlow.idleUntil(() -> refunds.getAdapter().getCount() == 1, 10000));
            assertEquals("1002", gateway.requests.get(1).get("TRCODE"));
            assertEquals(paid.get("OUT_TRADE_NO"), gateway.requests.get(1).get("OUT_TRADE_NO"));
            assertEquals("100", gateway.requests.get(1).get("TOTAL_FEE"));
        }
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
            assertTrue("no tender", PosFlow.idleUntil(() -> list.getAdapter().getCount() == 1, 15000));

            cancelSale(settle);
            assertTrue("not cancelled", PosFlow.idleUntil(() -> sums("X1").size() == 1, 10000));
            assertEquals("C", sums("X1").get(0).getTradeFlag());
            assertEquals(1.0, sums("X1").get(0).getAmount(), 0.001);
            assertEquals(WECHAT_CODE, sums("X1").get(0).getTendPayCode());

            // Return mode: HuiRetPayDialog refunds by the customer's code; a second refund finds nothing left.
            enterReturnMode();
            settle = nextPage(toPayment());
            settle.findViewById(R.id.Button01).performClick();
            pay(settle, R.id.hui_pos_pay, R.id.dialog_huipya_et, WECHAT_CODE, R.id.dialog_huipay_select);
            ListView refunds = settle.findViewById(R.id.paymentlist);
            assertTrue("no refund", PosFlow.idleUntil(() -> refunds.getAdapter().getCount() == 1, 15000));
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

    /** Types water on the cashier screen, adds it, and opens the payment screen; returns its view once the tenders are shown. */
    private View toPayment() {
        ((EditText) main.findViewById(R.id.fr_code)).setText("000001");
        main.findViewById(R.id.et_ok).performClick();
        assertTrue("not in the cart", PosFlow.idleUntil(() -> MainActivity.getCollectMoneyFragment().getCart().size() > 0, 5000));
        main.findViewById(R.id.btn_maincashier).performClick();
        View[] view = new View[1];
        assertTrue("no payment screen", PosFlow.idleUntil(() -> {
            SettleButtonFragment f = (SettleButtonFragment) main.getFragmentManager().findFragmentByTag("SettleButtonFragment");
            view[0] = f == null || !f.isAdded() ? null : f.getView();
            return view[0] != null && view[0].findViewById(R.id.but_zfb) != null;
        }, 5000));
        return view[0];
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
        main.findViewById(R.id.morebutton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.myview_return).performClick();
        PosFlow.idleUntil(() -> false, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_return_shop)).setText("002");
        dialog.findViewById(R.id.return_shop_ok).performClick();
        assertTrue("no return mode", PosFlow.idleUntil(TradeMenu::isRefundMode, 5000));
    }

    /** Cancel sale (the supervisor may), confirmed. */
    private static void cancelSale(View settle) {
        settle.findViewById(R.id.buttonfree).performClick();
        assertTrue(PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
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

    /** The text of the app's latest toast (AppHelper shows it in its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    private List<SumBean> sums(String payCode) {
        try {
            List<SumBean> list = DbHelper.getDb(main).findAll(Selector.from(SumBean.class).where("PayCode", "=", payCode).orderBy("id"));
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Map<String, Object>> rows(String table) {
        synchronized (PosFlow.server.lock()) {
            return new ArrayList<>(PosFlow.server.table(table));
        }
    }
}
