/*
 * Drives the member-card jobs from the cashier's More menu, member dialog and payment screen
 * against PosFlow's server. These are lookup by typed number or by a Mifare card, paying by stored
 * value, credit or points with the amount returned when the sale is cancelled, and points earned
 * on a cash sale. They also cover recharging by cash or pay code, setting a card password and
 * issuing new cards. Input goes through each dialog's own digit keys, found by id name. Results
 * are checked in dialogs and toasts, in local SumBean rows, and in the server's card and
 * card_ledger rows read under its lock. tearDown resets the static reader card and the default
 * EventBus, which would otherwise reach the next test.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.posin.device.Mifare;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.base.BaseAPIPayMold;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.dialog.APIRechargeDialog;
import com.telnono.smartpos.hsjapos.dialog.IntegralDialog;
import com.telnono.smartpos.hsjapos.dialog.MemberInfotionDiaolog;
import com.telnono.smartpos.hsjapos.dialog.MemberSelectDialog;
import com.telnono.smartpos.hsjapos.dialog.MemberSetPwd;
import com.telnono.smartpos.hsjapos.dialog.RechargeDialog2;
import com.telnono.smartpos.hsjapos.dialog.SelectMemberCardDialog;
import com.telnono.smartpos.hsjapos.dialog.ShowMemberInfoDialog;
import com.telnono.smartpos.hsjapos.dialog.StoredValueCardDialog;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.Md5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The MEMBERS jobs, each from the program's start (logged in) against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * Set by each test at login; tearDown unregisters fragments only when it is non-null, so a
     * test that failed before login skips that step.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // The reader's card is static, so a card left present would be read in the next test.
        Mifare.presentCard = null;
        // What the activity's end does: its fragments leave the event bus, sticky members go.
        if (main != null) {
            // The settle fragment exists only if the test opened the payment screen.
            Fragment settle = main.getFragmentManager().findFragmentByTag("SettleButtonFragment");
            if (settle != null) EventBus.getDefault().unregister(settle);
            EventBus.getDefault().unregister(MainActivity.getCollectMoneyFragment());
        }
        // Sticky events stay on the default bus after the activity is gone.
        EventBus.getDefault().removeAllStickyEvents();
        PosFlow.stop();
    }

    @Test
    public void looksUpAMemberByTypedNumberAndByCard() {
        main = PosFlow.loggedIn("001", "123456");

        // more returns the latest dialog after the menu tap, so the type check confirms what the
        // menu opened.
        Dialog select = more(R.id.member_select);
        assertTrue(select instanceof MemberSelectDialog);
        typeInto(select, R.id.dialog_member_et, "dialog_member_", "8001");
        Till.tap(select, R.id.dialog_member_ok);
        Dialog info = waitDialog(MemberInfotionDiaolog.class);
        assertEquals("王五", Till.text(info, R.id.dialog_info_name_text));
        assertEquals("8001", Till.text(info, R.id.dialog_info_cardnum_text));
        assertEquals("500.0", Till.text(info, R.id.dialog_info_moneytext));
        // Card 8001's seed values: balance 500.0 and points 1200.0.
        assertEquals("1200.0", Till.text(info, R.id.dialog_info_jf_text));
        Till.tap(info, R.id.dialog_info_back);

        // A card whose key is six 0xFF bytes and whose block 1 holds 8002 is put on the reader.
        // The select dialog fills the number itself, so no keys are typed.
        Mifare.presentCard = mifareCard("FFFFFFFFFFFF", "8002");
        select = more(R.id.member_select);
        // select is reassigned later, so the lambda captures this copy.
        Dialog shown = select;
        PosFlow.idleUntil(() -> "8002".equals(Till.text(shown, R.id.dialog_member_et)), 5000);
        Till.tap(select, R.id.dialog_member_ok);
        info = waitDialog(MemberInfotionDiaolog.class);
        assertEquals("赵六", Till.text(info, R.id.dialog_info_name_text));
        assertEquals("5000.0", Till.text(info, R.id.dialog_info_jf_text));
        Till.tap(info, R.id.dialog_info_back);

        select = more(R.id.member_select);
        typeInto(select, R.id.dialog_member_et, "dialog_member_", "8004");
        Till.tap(select, R.id.dialog_member_ok);
        // Card 8004 is refused with a toast instead of an info dialog.
        assertTrue(PosFlow.idleUntil(() -> "此卡已冻结".equals(PosFlow.lastToast()), 5000));
    }

    @Test
    public void paysWithAStoredValueCardAndGetsItBackWhenTheSaleIsCancelled() {
        // Logs in as user 002, whose password differs from 001's.
        main = PosFlow.loggedIn("002", "888888");
        SettleButtonFragment settle = toPayment("000006");
        // 5 is entered as the amount to pay by card.
        keys(settle, "5");

        Dialog pay = tender(settle, R.id.stored_value_card);
        assertTrue(pay instanceof StoredValueCardDialog);
        typeInto(pay, R.id.stored_card, "stored_", "8006");
        typeInto(pay, R.id.stored_pwd, "stored_", "123456");
        Till.tap(pay, R.id.stored_ok);
        // Card 8006 cannot cover the 5, so the dialog stays open for the next attempt.
        assertTrue(PosFlow.idleUntil(() -> "余额不足".equals(PosFlow.lastToast()), 5000));

        // The focused field is cleared with stored_cancle before new digits are typed.
        clearField(pay, R.id.stored_card, R.id.stored_cancle);
        typeInto(pay, R.id.stored_card, "stored_", "8001");
        clearField(pay, R.id.stored_pwd, R.id.stored_cancle);
        typeInto(pay, R.id.stored_pwd, "stored_", "111111");
        Till.tap(pay, R.id.stored_ok);
        assertTrue(PosFlow.idleUntil(() -> "密码错误".equals(PosFlow.lastToast()), 5000));
        // A wrong card password must leave the server balance at 500.0.
        assertEquals(500.0, card("8001", "BalanceTotal"), 0.001);

        clearField(pay, R.id.stored_pwd, R.id.stored_cancle);
        typeInto(pay, R.id.stored_pwd, "stored_", "123456");
        Till.tap(pay, R.id.stored_ok);
        assertTrue(PosFlow.idleUntil(() -> !pay.isShowing(), 5000));
        // A paid 5 takes the balance from 500.0 to 495.0.
        assertEquals(495.0, card("8001", "BalanceTotal"), 0.001);
        // With 5 paid the payment field reads 7.0. In the points test, 2 paid leaves 10.0,
        // consistent with a 12.0 sale of 000006.
        assertTrue(PosFlow.idleUntil(() -> "7.0".equals(Till.text(settle.getView(), R.id.settle_button_et)), 3000));

        Till.cancelSale(settle.getView());
        // Cancelling the sale puts the 5 back on the card.
        assertTrue(PosFlow.idleUntil(() -> card("8001", "BalanceTotal") == 500.0, 5000));
    }

    @Test
    public void paysOnAccountAndGetsItBackWhenTheSaleIsCancelled() {
        main = PosFlow.loggedIn("002", "888888");
        SettleButtonFragment settle = toPayment("000006");
        keys(settle, "5");

        Dialog pay = tender(settle, R.id.but_credit);
        typeInto(pay, R.id.credit_card, "credit_", "8003");
        typeInto(pay, R.id.credit_pwd, "credit_", "888888");
        Till.tap(pay, R.id.credit_ok);
        // On-account payment shows up as the server's _CreditUsed rising to 5.0, and it returns to
        // 0.0 on cancel.
        assertTrue(PosFlow.idleUntil(() -> card("8003", "_CreditUsed") == 5.0, 5000));
        assertTrue(PosFlow.idleUntil(() -> "7.0".equals(Till.text(settle.getView(), R.id.settle_button_et)), 3000));

        Till.cancelSale(settle.getView());
        assertTrue(PosFlow.idleUntil(() -> card("8003", "_CreditUsed") == 0.0, 5000));
    }

    @Test
    public void paysWithPointsAndGetsThemBackWhenTheSaleIsCancelled() {
        main = PosFlow.loggedIn("002", "888888");
        SettleButtonFragment settle = toPayment("000006");
        keys(settle, "2");
        Mifare.presentCard = mifareCard("FFFFFFFFFFFF", "8002");
        Dialog pay = tender(settle, R.id.jifen_pay);
        assertTrue(pay instanceof IntegralDialog);
        // The points dialog reads the card from the reader into integral_card.
        assertTrue(PosFlow.idleUntil(() -> "8002".equals(Till.text(pay, R.id.integral_card)), 5000));
        typeInto(pay, R.id.integral_pwd, "intege_", "1234");
        Till.tap(pay, R.id.integral_ok);
        // Paying 2 takes points from 5000 to 4800, 200 points in all, and the cancel restores
        // 5000.
        assertTrue(PosFlow.idleUntil(() -> card("8002", "JfBal") == 4800.0, 5000));
        assertTrue(PosFlow.idleUntil(() -> "10.0".equals(Till.text(settle.getView(), R.id.settle_button_et)), 3000));

        Till.cancelSale(settle.getView());
        assertTrue(PosFlow.idleUntil(() -> card("8002", "JfBal") == 5000.0, 5000));
    }

    @Test
    public void aMembersCashSalePostsThePointsItEarns() {
        main = PosFlow.loggedIn("002", "888888");
        // Member 8002 is chosen in the member dialog before the sale, so the cash payment posts
        // points to that card.
        main.findViewById(R.id.btn_member).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        typeInto(member, R.id.et_member_et, "but_member_", "8002");
        Till.tap(member, R.id.but_member_select);
        assertTrue(PosFlow.idleUntil(() -> "8002".equals(Till.text(main, R.id.show_memarb)), 5000));
        SettleButtonFragment cash = toPayment("000001", "000001");
        Till.tap(cash.getView(), R.id.btn_xianjin);
        // two waters at 2.00 (a points card has no member price), GatherRate 100: 4 points
        PosFlow.idleUntil(() -> card("8002", "JfBal") > 5000, 5000);
        assertEquals(5004.0, card("8002", "JfBal"), 0.001);
    }

    @Test
    public void rechargesACardByCashAndByAPayCodeOnlyOnceThePaymentSucceeded() {
        main = PosFlow.loggedIn("001", "123456");

        // cash, on a fixed-value card: 100 paid buys 110 on the card (VipCardRealTotal)
        Dialog find = more(R.id.member_recharge);
        typeInto(find, R.id.dialog_recharg_et, "dialog_recharg_", "8007");
        Till.tap(find, R.id.dialog_recharg_ok);
        RechargeDialog2 cash = waitDialog(RechargeDialog2.class);
        assertEquals("钱一", Till.text(cash, R.id.textView19));
        // Typing 100 into the paid field makes the dialog show the credited value in textView25
        // after recharge_ok.
        typeInto(cash, R.id.textView22, "recharge", "100");
        Till.tap(cash, R.id.recharge_ok);
        assertTrue(PosFlow.idleUntil(() -> "110.0".equals(Till.text(cash, R.id.textView25)), 5000));
        // recharg2 confirms the recharge, which then reaches the card and a local non-trade Sum
        // row.
        Till.tap(cash, R.id.recharg2);
        assertTrue(PosFlow.idleUntil(() -> card("8007", "BalanceTotal") == 110.0, 5000));
        assertTrue(PosFlow.idleUntil(() -> recharges(100.0).size() == 1, 5000));
        Till.tap(cash, R.id.recharge_dismiss);

        // by an Alipay pay code: a refused code tops up nothing, a paid one tops up once
        find = more(R.id.member_recharge);
        typeInto(find, R.id.dialog_recharg_et, "dialog_recharg_", "8001");
        Till.tap(find, R.id.dialog_recharg_ok);
        RechargeDialog2 api = waitDialog(RechargeDialog2.class);
        // Here 50 is typed as the value to credit, and the spinner's index 1 picks pay-code
        // payment.
        typeInto(api, R.id.textView25, "recharge", "50");
        Till.tap(api, R.id.recharge_ok);
        ((Spinner) api.findViewById(R.id.spinner)).setSelection(1);
        Till.tap(api, R.id.recharg2);
        APIRechargeDialog code = waitDialog(APIRechargeDialog.class);
        type(code, "dialog_api_", "123");
        Till.tap(code, R.id.dialog_api_ok);
        // A refused pay code leaves card 8001 at 500.0.
        assertTrue(PosFlow.idleUntil(() -> "付款码无效".equals(PosFlow.lastToast()), 5000));
        assertEquals(500.0, card("8001", "BalanceTotal"), 0.001);

        Till.tap(code, R.id.dialog_api_clear);
        type(code, "dialog_api_", "281234567890123456");
        Till.tap(code, R.id.dialog_api_ok);
        assertTrue(PosFlow.idleUntil(() -> card("8001", "BalanceTotal") == 550.0, 5000));
        // After a 500 ms wait the balances are read again, so a second top-up would show as more
        // than 550.0. Card 8007 must keep its 110.0.
        PosFlow.idleUntil(() -> false, 500);
        assertEquals(550.0, card("8001", "BalanceTotal"), 0.001);
        assertEquals(110.0, card("8007", "BalanceTotal"), 0.001);
        // One DEPOSIT ledger entry proves a single top-up for 8001.
        assertEquals(1, ledger("8001", "DEPOSIT"));
        assertTrue(PosFlow.idleUntil(() -> recharges(50.0).size() == 1, 5000));
        // The local Sum row records the pay code the test expects.
        assertEquals("0J", recharges(50.0).get(0).getPayCode());
    }

    @Test
    public void setsACardPassword() {
        main = PosFlow.loggedIn("001", "123456");
        Dialog pwd = more(R.id.member_set_pwd);
        assertTrue(pwd instanceof MemberSetPwd);
        typeInto(pwd, R.id.dialog_setpwd_cardnum, "dialog_setpwd_", "8002");
        typeInto(pwd, R.id.dialog_setpwd_oldpwd, "dialog_setpwd_", "1111");
        typeInto(pwd, R.id.dialog_setpwd_newpwd, "dialog_setpwd_", "5678");
        Till.tap(pwd, R.id.dialog_setpwd_ok);
        // 1111 is not card 8002's old password, so the change is refused.
        assertTrue(PosFlow.idleUntil(() -> "原密码错误".equals(PosFlow.lastToast()), 5000));

        clearField(pwd, R.id.dialog_setpwd_oldpwd, R.id.dialog_setpwd_detele);
        typeInto(pwd, R.id.dialog_setpwd_oldpwd, "dialog_setpwd_", "1234");
        Till.tap(pwd, R.id.dialog_setpwd_ok);
        assertTrue(PosFlow.idleUntil(() -> "修改成功!".equals(PosFlow.lastToast()), 5000));
        // The server keeps the MD5 of the new password, computed with Md5Util.
        assertEquals(Md5Util.md5("5678"), cardField("8002", "_PwdMd5"));
    }

    @Test
    public void issuesNewCardsPaidInCashOrByAPayCode() {
        main = PosFlow.loggedIn("001", "123456");

        // picked from the list of issuable cards, paid in cash
        SelectMemberCardDialog sel = holder("13900000001", "新会员");
        Till.tap(sel, R.id.select_card_but);
        ShowMemberInfoDialog list = waitDialog(ShowMemberInfoDialog.class);
        ListView rows = list.findViewById(R.id.show_member_lv);
        // The list of issuable cards is expected to hold three rows; its first row is card 9001.
        PosFlow.idleUntil(() -> rows.getCount() == 3, 3000);
        shadowOf(rows).performItemClick(0);
        // Running the main looper lets the click's effect reach the card dialog before its number
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9001", Till.text(sel, R.id.select_card_et_num));
        ((TextView) sel.findViewById(R.id.select_card_etMoney)).setText("100");
        ((TextView) sel.findViewById(R.id.select_card_etPwd)).setText("2468");
        ((TextView) sel.findViewById(R.id.select_card_et2PWD)).setText("2468");
        Till.tap(sel, R.id.give_card);
        assertTrue(PosFlow.idleUntil(() -> "发卡成功".equals(PosFlow.lastToast()), 5000));
        // The server row for 9001 must now be issued, under the holder's name, with the 100.0 paid
        // and the MD5 of 2468.
        assertEquals("issued", cardField("9001", "_Status"));
        assertEquals("新会员", cardField("9001", "VipName"));
        assertEquals(100.0, card("9001", "BalanceTotal"), 0.001);
        assertEquals(Md5Util.md5("2468"), cardField("9001", "_PwdMd5"));

        // typed, paid by a WeChat pay code: the card is issued only once the payment went through
        sel = holder("13900000002", "另一位");
        ((TextView) sel.findViewById(R.id.select_card_et_num)).setText("9002");
        // Moving focus from the number field to the password field makes the dialog look up the
        // typed card, filling its type T01.
        sel.findViewById(R.id.select_card_et_num).requestFocus();
        sel.findViewById(R.id.select_card_etPwd).requestFocus();
        SelectMemberCardDialog typed = sel;
        assertTrue(PosFlow.idleUntil(() -> "T01".equals(Till.text(typed, R.id.select_card_etType)), 5000));
        ((TextView) sel.findViewById(R.id.select_card_etMoney)).setText("30");
        ((TextView) sel.findViewById(R.id.select_card_etPwd)).setText("1357");
        ((TextView) sel.findViewById(R.id.select_card_et2PWD)).setText("1357");
        ((Spinner) sel.findViewById(R.id.select_card_spinner)).setSelection(2);
        Till.tap(sel, R.id.give_card);
        BaseAPIPayMold code = waitDialog(BaseAPIPayMold.class);
        type(code, "dialog_api_", "999");
        Till.tap(code, R.id.dialog_api_ok);
        assertTrue(PosFlow.idleUntil(() -> "支付失败!".equals(PosFlow.lastToast()), 5000));
        // A failed payment leaves 9002 in stock.
        assertEquals("stock", cardField("9002", "_Status"));
        Till.tap(code, R.id.dialog_api_clear);
        type(code, "dialog_api_", "134567890123456789");
        Till.tap(code, R.id.dialog_api_ok);
        // Only the paid code issues 9002, with the 30.0 paid as its balance.
        assertTrue(PosFlow.idleUntil(() -> "issued".equals(cardField("9002", "_Status")), 5000));
        assertEquals(30.0, card("9002", "BalanceTotal"), 0.001);
    }

    // ------------------------------------------------------------------ steps

    /** More → 发卡: the holder's phone and name, OK; returns the card dialog that follows. */
    private SelectMemberCardDialog holder(String phone, String name) {
        Dialog info = more(R.id.member_give_card);
        ((TextView) info.findViewById(R.id.send_card_et_phone)).setText(phone);
        ((TextView) info.findViewById(R.id.send_card_et_name)).setText(name);
        Till.tap(info, R.id.send_card_butok);
        return waitDialog(SelectMemberCardDialog.class);
    }

    /** The stand-in's ledger entries of one kind for a card. */
    private static int ledger(String faceNo, String kind) {
        // Counts under the server lock, matching on both face number and entry kind.
        int n = 0;
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> e : PosFlow.server.table("card_ledger")) {
                if (faceNo.equals(e.get("CardFaceNo")) && kind.equals(e.get("Kind"))) n++;
            }
        }
        return n;
    }

    /** Local non-trade (A) Sum rows of the given amount. */
    private static List<SumBean> recharges(double amount) {
        List<SumBean> found = new ArrayList<>();
        // The amount is compared exactly, which works for the whole amounts these tests use.
        for (SumBean s : Till.rows(SumBean.class)) {
            if ("A".equals(s.getTradeFlag()) && s.getAmount() == amount) found.add(s);
        }
        return found;
    }

    /** Types an item code on the cashier screen, confirms it, then opens the payment screen. */
    private SettleButtonFragment toPayment(String... codes) {
        // After each code, the helper waits up to 5 s for the cart to have more lines than before,
        // then opens the payment screen.
        for (String code : codes) {
            int before = MainActivity.getCollectMoneyFragment().getCart().size();
            ((TextView) main.findViewById(R.id.fr_code)).setText(code);
            main.findViewById(R.id.et_ok).performClick();
            PosFlow.idleUntil(() -> MainActivity.getCollectMoneyFragment().getCart().size() > before, 5000);
        }
        main.findViewById(R.id.btn_maincashier).performClick();
        // The payment screen is ready once its fragment is added and its view holds the
        // stored-value tender.
        PosFlow.idleUntil(() -> {
            Fragment f = main.getFragmentManager().findFragmentByTag("SettleButtonFragment");
            return f != null && f.isAdded() && f.getView() != null && f.getView().findViewById(R.id.stored_value_card) != null;
        }, 5000);
        return (SettleButtonFragment) main.getFragmentManager().findFragmentByTag("SettleButtonFragment");
    }

    /** The payment screen's keypad (Button01..Button09, Button0, Buttondian). */
    private static void keys(SettleButtonFragment settle, String amount) {
        // Buttontuige is tapped before the digits. Each character then maps to a key: '.' to
        // Buttondian, '0' to Button0, other digits by name, so '5' gives Button05.
        Till.tap(settle.getView(), R.id.Buttontuige);
        for (char c : amount.toCharArray()) {
            int id = c == '.' ? R.id.Buttondian : c == '0' ? R.id.Button0
                    : RuntimeEnvironment.getApplication().getResources().getIdentifier("Button0" + c, "id",
                    RuntimeEnvironment.getApplication().getPackageName());
            Till.tap(settle.getView(), id);
        }
    }

    /** Taps a tender on the payment screen; returns the dialog it opened. */
    private static Dialog tender(SettleButtonFragment settle, int id) {
        // The dialog shown before the tap is kept so the wait can tell when a new one appears. If
        // none appears within 2 s, the previous dialog is returned.
        Dialog before = ShadowDialog.getLatestDialog();
        Till.tap(settle.getView(), id);
        PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 2000);
        return ShadowDialog.getLatestDialog();
    }

    /** Puts the focus on a field (as a tap does) and types digits on the dialog's keypad. */
    private static void typeInto(Dialog d, int field, String prefix, String digits) {
        // Focus picks the field the keypad writes into. For example, stored_card and stored_pwd
        // share the keys named stored_.
        d.findViewById(field).requestFocus();
        type(d, prefix, digits);
        // The wait ends once the field shows exactly the typed digits, or after 3 s.
        PosFlow.idleUntil(() -> digits.equals(Till.text(d, field)), 3000);
    }

    /**
     * Focuses the field, taps the dialog's clear key and waits until the field is empty.
     */
    private static void clearField(Dialog d, int field, int clearKey) {
        d.findViewById(field).requestFocus();
        Till.tap(d, clearKey);
        PosFlow.idleUntil(() -> Till.text(d, field).isEmpty(), 3000);
    }

    /** A column of a card on the stand-in. */
    private static Object cardField(String faceNo, String column) {
        // Reads the server's card row under its lock and fails naming the face number if none
        // matches.
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> c : PosFlow.server.table("card")) {
                if (faceNo.equals(c.get("CardFaceNo"))) return c.get(column);
            }
        }
        throw new AssertionError("no card " + faceNo);
    }

    private static double card(String faceNo, String column) {
        // The column must hold a Number; any other value makes the cast fail.
        return ((Number) cardField(faceNo, column)).doubleValue();
    }

    /** Opens the cashier screen's More menu and taps one of its items; returns the dialog it opened. */
    private Dialog more(int item) {
        // Same before-and-after dialog check as tender, applied to a More menu item.
        Dialog before = ShadowDialog.getLatestDialog();
        Till.moreMenu(MainActivity.getCollectMoneyFragment()).findViewById(item).performClick();
        PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 2000);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps digit keys named prefix + digit (e.g. dialog_member_8). */
    private static void type(Dialog d, String prefix, String digits) {
        // Key ids are prefix plus digit, found by name. A 60 ms wait after each tap keeps the keys
        // in order.
        for (char c : digits.toCharArray()) {
            int id = RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(prefix + c, "id", RuntimeEnvironment.getApplication().getPackageName());
            Till.tap(d, id);
            PosFlow.idleUntil(() -> false, 60);
        }
    }

    private static <T extends Dialog> T waitDialog(Class<T> cls) {
        // If no matching dialog shows within 5 s, the cast throws ClassCastException, or returns
        // null when no dialog was ever shown.
        PosFlow.idleUntil(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** A Mifare card on the reader's stand-in whose block 1 holds the card face number (ASCII). */
    private static Mifare.Card mifareCard(String keyHex, String faceNo) {
        byte[] key = new byte[6];
        // Each byte comes from two hex characters, so "FFFFFFFFFFFF" gives six 0xFF bytes.
        for (int i = 0; i < 6; i++) key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
        Mifare.Card c = new Mifare.Card(key);
        byte[] block = new byte[16];
        // The face number fills the start of a 16-byte block and the rest stays zero. A number
        // longer than 16 characters would make arraycopy throw.
        System.arraycopy(faceNo.getBytes(), 0, block, 0, faceNo.length());
        c.blocks.put(1, block);
        return c;
    }
}
