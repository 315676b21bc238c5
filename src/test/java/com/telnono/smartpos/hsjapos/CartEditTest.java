/*
 * Robolectric tests that drive the cashier screen of a logged-in MainActivity. Each test scans
 * product codes with Till.type and waits for the cart lines to appear. It taps a line to open that
 * line's popup, presses popup or keypad buttons, then asserts on the cart's ProductBean entries,
 * the total text and the stored sale rows. The user passed to start decides which actions the app
 * grants; user 001 is refused discount, give-away and void. The helpers share the main and cashier
 * fields, so start must run before tapLine or any cart access.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Changing the cart on the cashier screen: line edits, removing a line, voiding the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class CartEditTest {
    /**
     * Both fields are set by start and read by every helper.
     */
    private MainActivity main;
    private CollectMoneyFragment cashier;

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, to end the session that PosFlow.loggedIn began.
        PosFlow.stop();
    }

    private void start(String user, String password) {
        main = PosFlow.loggedIn(user, password);
        // The fragment comes from a static getter, so it is only valid after the login above has
        // built the screen.
        cashier = MainActivity.getCollectMoneyFragment();
    }

    @Test
    public void aSupervisorChangesQuantityDiscountsPriceGivesAwayAndDeletesLines() {
        start("002", "888888");
        String[] codes = {"000001", "000002", "000003", "000006"};
        for (int i = 0; i < codes.length; i++) {
            Till.type(cashier, codes[i]);
            // Waiting for i + 1 lines after each scan makes cart positions match the codes array,
            // so water is at 0 and chocolate at 3.
            Till.waitLines(cashier, i + 1);
        }
        List<ProductBean> cart = cashier.getCart();

        View pop = tapLine(0);                                  // water: + then 5 on the keypad
        pop.findViewById(R.id.button_add).performClick();
        // The line's list holds one entry per unit, so + takes the size from 1 to 2.
        assertEquals(2, cart.get(0).getList().size());
        // Typing 5 and OK sets the quantity outright rather than adding to it: 5 units at 2.00
        // give 10.0.
        press(pop, R.id.button_pop_5, R.id.button_ok);
        assertEquals(5, cart.get(0).getList().size());
        assertEquals(10.0, cart.get(0).getItemTotal(), 0.001);

        pop = tapLine(0);                                       // 10 % off (A1002)
        pressAndWait(pop, R.id.menu_board_discount);
        // Keys 1, 0 then OK enter a 10 rate, so 10.0 becomes 9.0 and the 1.0 taken off is kept as
        // the line's discount.
        press(pop, R.id.button_pop_1, R.id.button_pop_0, R.id.button_ok);
        assertEquals(9.0, cart.get(0).getItemTotal(), 0.001);
        assertEquals(1.0, cart.get(0).getZDisPrice(), 0.001);

        pop = tapLine(1);                                       // cola 1.00 off (A1002)
        pressAndWait(pop, R.id.button_s);
        press(pop, R.id.button_pop_1, R.id.button_ok);
        // A flat 1.00 off leaves 2.5 on the second line.
        assertEquals(2.5, cart.get(1).getItemTotal(), 0.001);

        pop = tapLine(2);                                       // crisps at 5 (A1010)
        pressAndWait(pop, R.id.button_change);
        press(pop, R.id.button_pop_5, R.id.button_ok);
        // The new price replaces the standard price as well as the line total.
        assertEquals(5.0, cart.get(2).getStdPrice(), 0.001);
        assertEquals(5.0, cart.get(2).getItemTotal(), 0.001);

        pop = tapLine(3);                                       // chocolate given away (A1003)
        pop.findViewById(R.id.menu_board_give).performClick();
        assertTrue(cart.get(3).isGive());
        assertEquals(0.0, cart.get(3).getItemTotal(), 0.001);
        // A given-away line totals 0, and its former value is recorded in the give discount.
        assertEquals(12.0, cart.get(3).getGiveDisc(), 0.001);
        pop.findViewById(R.id.delect).performClick();          // and then deleted
        assertEquals(3, cart.size());
        // After the chocolate line is deleted, the total is 9.0 + 2.5 + 5.0 = 16.5.
        assertEquals("总计:16.5", Till.text(main, R.id.textViewTotal));
    }

    /** The rate discount is taken off the line as it stands after + in the same popup. */
    @Test
    public void aRateDiscountAfterPlusTakesOffItsShareOfTheNewQuantity() {
        start("002", "888888");
        Till.type(cashier, "000001");                           // water 2.00
        Till.waitLines(cashier, 1);
        List<ProductBean> cart = cashier.getCart();
        View pop = tapLine(0);
        pop.findViewById(R.id.button_add).performClick();
        pressAndWait(pop, R.id.menu_board_discount);
        press(pop, R.id.button_pop_1, R.id.button_pop_0, R.id.button_ok);
        // Plus makes 2 units at 2.00, which is 4.00; 10 % of that is 0.4, leaving 3.6.
        assertEquals(3.6, cart.get(0).getItemTotal(), 0.001);
        assertEquals(0.4, cart.get(0).getZDisPrice(), 0.001);
    }

    @Test
    public void aCashierRemovesTheSelectedLineButMayNotDiscountGiveOrVoid() {
        start("001", "123456");
        Till.type(cashier, "000001");
        Till.waitLines(cashier, 1);
        Till.type(cashier, "000003");
        Till.waitLines(cashier, 2);

        View pop = tapLine(0);
        pop.findViewById(R.id.menu_board_discount).performClick();
        // The refusal toast may come late because the right check runs off the main thread;
        // idleUntil allows up to 5000 ms.
        assertTrue(PosFlow.idleUntil(() -> "不能被授权!".equals(PosFlow.lastToast()), 5000));
        pop.findViewById(R.id.button_change).performClick();
        // A condition that is never true just lets 300 ms of pending work run.
        PosFlow.idleUntil(() -> false, 300);
        press(pop, R.id.button_pop_1, R.id.button_ok);         // no mode was granted: nothing changes
        assertEquals(2.0, cashier.getCart().get(0).getItemTotal(), 0.001);
        pop = tapLine(0);
        // Clears the earlier refusal toast so the next assertion sees only the toast from
        // give-away.
        ShadowToast.reset();
        pop.findViewById(R.id.menu_board_give).performClick();
        assertEquals("不能被授权!", PosFlow.lastToast());
        assertEquals(false, cashier.getCart().get(0).isGive());
        // Closes the line popup before the main screen's buttons are used.
        cashier.getCartItemPopup().getPopupWindow().dismiss();

        // tapLine(0) left water selected, so removing the selected line keeps only the crisps.
        main.findViewById(R.id.money_setting).performClick();  // A1007: the selected line (water) goes
        Till.waitLines(cashier, 1);
        assertEquals("000003", cashier.getCart().get(0).getProdCode());

        ShadowToast.reset();
        main.findViewById(R.id.btn_clear).performClick();      // no A1006
        assertTrue(PosFlow.idleUntil(() -> "不能被授权!".equals(PosFlow.lastToast()), 5000));
        assertEquals(1, cashier.getCart().size());
    }

    @Test
    public void voidingTheCartSavesACancelledSaleAndMovesTheSerialNumberOn() {
        start("002", "888888");
        Till.type(cashier, "000001");
        Till.waitLines(cashier, 1);
        Till.type(cashier, "000002");
        Till.waitLines(cashier, 2);
        // The serial number is read before voiding, because voiding moves it on.
        String lsNo = (String) PreferenceUtil.get(main, "LsNo", "");

        main.findViewById(R.id.btn_clear).performClick();
        // Voiding first needs a confirmation dialog, which is waited for here.
        assertTrue(PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Till.waitLines(cashier, 0);

        String next = (String) PreferenceUtil.get(main, "LsNo", "");
        assertNotEquals(lsNo, next);
        assertEquals("流水号:" + next, Till.text(main, R.id.liushuiButton));
        // The cancelled sale is looked up under the old serial number, not the new one.
        List<SumBean> sums = Till.rows(main, Selector.from(SumBean.class).where("LsNo", "=", lsNo));
        assertEquals(1, sums.size());
        assertEquals("C", sums.get(0).getTradeFlag());
        // The stored total, 4.8, covers both scanned lines; the void keeps the amount.
        assertEquals(4.8, sums.get(0).getTotal(), 0.001);
        List<DetailBean> lines = Till.rows(main, Selector.from(DetailBean.class).where("LsNo", "=", lsNo));
        assertEquals(2, lines.size());
        // Only the second detail row's flag is checked.
        assertEquals("C", lines.get(1).getTradeFlag());
    }

    /** Taps a cart line, which opens the line's menu; returns the menu's view. */
    private View tapLine(int position) {
        ListView list = main.findViewById(R.id.collectmoney_listview);
        // The item view is built from the adapter so that the click reaches the list's item
        // listener; position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Fails at once if tapping did not open a popup.
        assertNotNull(cashier.getCartItemPopup().getPopupWindow());
        return cashier.getCartItemPopup().getPopupWindow().getContentView();
    }

    private static void press(View pop, int... ids) {
        // Buttons are clicked in the given order, so 1, 0, OK enters 10.
        for (int id : ids) {
            pop.findViewById(id).performClick();
        }
    }

    /** Presses a button whose right check runs on the worker pool, and lets it finish. */
    private static void pressAndWait(View pop, int id) {
        pop.findViewById(id).performClick();
        // Gives the right check a fixed 300 ms; the result is not checked here.
        PosFlow.idleUntil(() -> false, 300);
    }
}
