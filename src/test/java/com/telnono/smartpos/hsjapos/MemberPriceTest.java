/*
 * Checks member prices and the seed promotions on the cashier fragment at a 1024x768 landscape
 * configuration. Each test logs in as 001 through start, types item codes through Till, and reads
 * the cart of ProductBean lines. Each cart line keeps its units in getList() and its sum in
 * getItemTotal(). Tests wait on those totals with PosFlow.idleUntil, because repricing follows an
 * asynchronous member lookup.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.dialog.MemberInfotionDiaolog;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Member prices and the seed data's promotions on the cashier screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class MemberPriceTest {
    private MainActivity main;
    private CollectMoneyFragment cashier;

    /**
     * PosFlow.stop runs after each test even when it failed.
     */
    @After
    public void tearDown() {
        PosFlow.stop();
    }

    /**
     * Each test calls start first, so main and cashier are set before use; the cashier comes from
     * MainActivity's static getter.
     */
    private void start() {
        main = PosFlow.loggedIn("001", "123456");
        cashier = MainActivity.getCollectMoneyFragment();
    }

    @Test
    public void aMemberCardRepricesTheLinesAndThePricePromotionStillWinsWhereLower() {
        start();
        Till.type(cashier, "000001");
        Till.waitLines(cashier, 1);
        Till.type(cashier, "000002");
        Till.waitLines(cashier, 2);
        // The list is kept and read again after repricing, so the checks below see changes made to
        // these same line objects.
        List<ProductBean> cart = cashier.getCart();
        assertEquals(2.8, cart.get(1).getItemTotal(), 0.001);           // promotion CX2026001 on add

        main.findViewById(R.id.btn_member).performClick();             // MemberDialog: card 8001 typed
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.but_member_select).getRootView();
        Till.tap(dialog, R.id.but_member_8, R.id.but_member_0, R.id.but_member_0, R.id.but_member_1, R.id.but_member_select);
        assertTrue(PosFlow.idleUntil(() -> "8001".equals(Till.text(main, R.id.show_memarb))
                && cart.get(0).getItemTotal() == 1.8, 10000));          // member price 1 of card type T01
        assertTrue(PosFlow.idleUntil(() -> cart.get(1).getItemTotal() == 2.8, 2000)); // 2.80 promotion is below member price 3.20
        // The fragment records the member's card type, which later additions price by.
        assertEquals("T01", cashier.cardTypeCode);

        Till.type(cashier, "000001");                                    // a later add takes the member price too
        assertTrue(PosFlow.idleUntil(() -> cart.get(0).getList().size() == 2, 5000));
        assertEquals(3.6, cart.get(0).getItemTotal(), 0.001);
        assertEquals("总计:6.4", Till.text(main, R.id.textViewTotal));
    }

    @Test
    public void theMoreMenuLooksUpAMemberCard() {
        start();
        Till.moreMenu(cashier).findViewById(R.id.member_select).performClick();   // MemberSelectDialog
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Till.tap(dialog, R.id.dialog_member_8, R.id.dialog_member_0, R.id.dialog_member_0, R.id.dialog_member_1, R.id.dialog_member_ok);
        // The lookup is finished only when an info dialog of that class is the latest dialog.
        assertTrue(PosFlow.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MemberInfotionDiaolog, 10000));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("王五", ((TextView) info.findViewById(R.id.dialog_info_name_text)).getText().toString());
        assertEquals("500.0", ((TextView) info.findViewById(R.id.dialog_info_moneytext)).getText().toString());
        // Looking a member up must leave the cart untouched.
        assertEquals(0, cashier.getCart().size());
    }

    @Test
    public void aGiftPromotionOffersItsGiftAndAddsItsGroup() {
        start();
        Till.type(cashier, "6901234567939");
        Till.clickItemWithText(Till.dialogList(R.id.lv, 2), "番茄味薯片");          // promotion CX2026002: buy it, get water
        AdapterView<?> gifts = Till.dialogList(R.id.bp_listview, 1);
        Till.clickItemWithText(gifts, "矿泉水");
        Till.waitLines(cashier, 2);
        List<ProductBean> cart = cashier.getCart();
        // The bought product comes first and its gift second.
        assertEquals("000007", cart.get(0).getProdCode());
        assertEquals("000001", cart.get(1).getProdCode());
        assertEquals(1, cart.get(1).getList().size());
        // The gift line has one unit at 0.0, so the 6.8 total comes from the bought product alone.
        assertEquals(0.0, cart.get(1).getItemTotal(), 0.001);
        assertEquals("总计:6.8", Till.text(main, R.id.textViewTotal));
    }
}
