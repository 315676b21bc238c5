package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.posin.device.CustomerDisplay;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.thyb.weightservice.WeightServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Timer;
import java.util.Map;

/** Selling on the cashier screen (CollectMoneyFragment), each job from a logged-in start with the seed data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class SellTest {
    /**
     * Set by start or by a test that logs in itself. tearDown reads cashier to reach the scale
     * timer, so both fields stay null when login never ran.
     */
    private MainActivity main;
    private CollectMoneyFragment cashier;

    @After
    public void tearDown() {
        // On the PES1380R the cashier screen's scale binds its weight service every 200 ms from a
        // timer thread until it is connected (never, without the stand-in). Left running, a bind
        // during a later test's application start deadlocks with Robolectric's bound-service lock.
        Object scale = cashier == null ? null : ReflectionHelpers.getField(cashier, "scaleReader");
        // Both private fields are read by reflection. If either holds null, binder stays null and
        // nothing is cancelled.
        Timer binder = scale == null ? null : ReflectionHelpers.getField(scale, "timer");
        if (binder != null) {
            binder.cancel();
        }
        PosFlow.stop();
    }

    /**
     * Logs in as cashier 001 against a fresh seed server. The fragment comes from MainActivity's
     * static getter, the one the logged-in screen shows.
     */
    private void start() {
        main = PosFlow.loggedIn("001", "123456");
        cashier = MainActivity.getCollectMoneyFragment();
    }

    @Test
    public void scannedOrTypedCodesAreAddedMergedTotalledAndShownToTheCustomer() {
        // Set before start so the model is already in place when login brings up the cashier
        // screen.
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "PES1380R");   // model with the Posin customer display
        start();
        cashier.barcodeInput.setText("6901234567892");                         // a scanner types the code and Enter
        // Enter goes through the Activity's dispatchKeyEvent, the way a keyboard-wedge scanner
        // ends a code.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Till.waitLines(cashier, 1);
        Till.type(cashier, "000001");                                            // product code: merged into the water line
        // A merge keeps one cart line and adds a second entry to that line's list. waitLines
        // cannot see that, so the list size is polled instead.
        assertTrue(PosFlow.idleUntil(() -> cashier.getCart().get(0).getList().size() == 2, 5000));
        Till.type(cashier, "6901234567991");                                     // cola by its extra barcode
        Till.waitLines(cashier, 2);
        Till.type(cashier, "SP");                                                // crisps by aid code
        Till.waitLines(cashier, 3);

        List<ProductBean> cart = cashier.getCart();
        assertEquals("000001", cart.get(0).getProdCode());
        assertEquals(4.0, cart.get(0).getItemTotal(), 0.001);
        assertEquals("000002", cart.get(1).getProdCode());
        assertEquals(2.8, cart.get(1).getItemTotal(), 0.001);                  // seed promotion CX2026001
        assertEquals("000003", cart.get(2).getProdCode());
        // Worked totals: 4.0 + 2.8 + 6.8 = 13.6 over 2 + 1 + 1 = 4.0 items. The display rows show
        // the last product added together with the running total.
        assertEquals("总计:13.6", Till.text(main, R.id.textViewTotal));
        assertEquals("数量:4.0", Till.text(main, R.id.coolec_all_num));
        assertArrayEquals(new String[]{"薯片", "单价:6.8", "小计:6.8", "总计:13.6"}, CustomerDisplay.ROWS);
    }

    @Test
    public void aBarcodeOfSeveralProductsOffersTheChoiceAndAnUnknownCodeIsTold() {
        start();
        assertEquals(View.GONE, main.findViewById(R.id.but_tare1).getVisibility());  // rk3288_box's alone
        Till.type(cashier, "6901234567939");                                     // 000007 and 000008 share it
        // Waits for a dialog list of exactly two choices, one for each product sharing the code.
        AdapterView<?> list = Till.dialogList(R.id.lv, 2);
        Till.clickItemWithText(list, "烧烤味薯片");
        Till.waitLines(cashier, 1);
        assertEquals("000008", cashier.getCart().get(0).getProdCode());

        Till.type(cashier, "99999999");
        // An unknown code adds nothing and leaves the toast. The cart still holds one line, and
        // the input box is emptied for the next scan.
        assertTrue(PosFlow.idleUntil(() -> "没有该商品!".equals(PosFlow.lastToast()), 5000));
        assertEquals(1, cashier.getCart().size());
        assertEquals("", cashier.barcodeInput.getText().toString());
    }

    @Test
    public void preWeighedLabelBarcodesGiveWeightAndAmount() {
        // Started apart from loggedIn so the kgtopt option can be changed before the login screen
        // downloads the shop's options.
        PosFlow.startServer();
        synchronized (PosFlow.server.lock()) {                                    // the shop's scales print prefix 28
            for (Map<String, Object> opt : PosFlow.server.table("kgtopt")) {
                if ("ScalePreFlag".equals(opt.get("OptName"))) {
                    opt.put("OptValue", "28");
                }
            }
        }
        main = PosFlow.login(PosFlow.register(), "001", "123456");
        cashier = MainActivity.getCollectMoneyFragment();
        // Login alone does not prove the option arrived, so this waits for the downloaded prefix
        // in the STR_PRE_FLAG preference.
        assertTrue(PosFlow.idleUntil(() -> "28".equals(PreferenceUtil.get(main, "STR_PRE_FLAG", "")), 5000));

        Till.type(cashier, "2810001010001");                                     // 13 digits: PLU 10001, amount 10.00
        Till.waitLines(cashier, 1);
        Till.type(cashier, "281000201500008401");                                // 18 digits: PLU 10002, 1.500 kg, 8.40
        Till.waitLines(cashier, 2);

        ProductBean apples = cashier.getCart().get(0);
        assertEquals("10001", apples.getProdCode());
        assertEquals(10.0, apples.getItemTotal(), 0.001);
        // The 13-digit code carries no weight. 1.25 kg follows from 10.00 divided by the unit
        // price of 8.00 per kg, which the scale test's 1.5 kg at 12.0 also shows.
        assertEquals(1.25, apples.getWeight(), 0.0001);
        ProductBean bananas = cashier.getCart().get(1);
        assertEquals("10002", bananas.getProdCode());
        assertEquals(8.4, bananas.getItemTotal(), 0.001);
        // The 18-digit code carries both values, 1.500 kg and 8.40. The ticket total is 10.0 + 8.4
        // = 18.4.
        assertEquals(1.5, bananas.getWeight(), 0.0001);
        assertEquals("总计:18.4", Till.text(main, R.id.textViewTotal));
    }

    @Test
    public void browsingCategoriesAndTappingAProductAddsIt() {
        start();
        ViewGroup subCategories = main.findViewById(R.id.ll_two);
        // The first top category's two sub-categories appear as child views of ll_two once the
        // category data has loaded.
        assertTrue(PosFlow.idleUntil(() -> subCategories.getChildCount() == 2, 5000));   // 食品 → 饮料, 零食
        Till.childWithText(subCategories, "零食").performClick();
        AdapterView<?> grid = main.findViewById(R.id.show_product);
        // Four products sit under that sub-category. The grid's adapter may still be null before
        // the first load, so that is checked first.
        assertTrue(PosFlow.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4, 5000));
        Till.clickItemWithText(grid, "巧克力");
        Till.waitLines(cashier, 1);
        assertEquals("000006", cashier.getCart().get(0).getProdCode());
        assertEquals("总计:12.0", Till.text(main, R.id.textViewTotal));

        // Choosing another top category rebuilds ll_two with just its one sub-category.
        Till.childWithText(main.findViewById(R.id.main_radio), "生鲜").performClick();
        assertTrue(PosFlow.idleUntil(() -> subCategories.getChildCount() == 1
                && "水果".equals(((TextView) subCategories.getChildAt(0)).getText().toString()), 5000));
    }

    @Test
    public void theMoreMenuOpensTheAidCodePanelWhereATapAddsTheProduct() {
        start();
        // Till.moreMenu gives the content of the More popup. pre_aidcode opens the aid-code panel,
        // which sets the fragment's aidCodeShown flag.
        View more = Till.moreMenu(cashier);
        more.findViewById(R.id.pre_aidcode).performClick();
        PosFlow.idleUntil(() -> false, 200);
        assertTrue(cashier.aidCodeShown);
        ((EditText) main.findViewById(R.id.aidcode_et)).setText("KQ");
        AdapterView<?> grid = main.findViewById(R.id.aidcode_gv);
        // Typing KQ narrows the grid to the one product with that aid code.
        assertTrue(PosFlow.idleUntil(() -> grid.getAdapter().getCount() == 1, 5000));
        Till.clickItemWithText(grid, "矿泉水");
        Till.waitLines(cashier, 1);
        assertEquals("000001", cashier.getCart().get(0).getProdCode());

        main.findViewById(R.id.aidCode_but).performClick();                      // the panel's close button
        PosFlow.idleUntil(() -> false, 200);
        // Closing hides the whole frame_aidcode panel, not just the grid.
        assertEquals(View.GONE, main.findViewById(R.id.frame_aidcode).getVisibility());
    }

    @Test
    public void weighedGoodsTakeTheWeightFromTheScaleWithTareZeroAndReweigh() {
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "PES1380R");   // model with the built-in scale
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.thyb.weightservice", "com.thyb.weightservice.WeightService"), new WeightServiceStandIn());
        // Set before login so the first readings the screen takes already see 0 g and this status.
        WeightServiceStandIn.loadGrams = 0;
        WeightServiceStandIn.status = 1;
        start();
        TextView weight = main.findViewById(R.id.textView9);
        TextView tare = main.findViewById(R.id.textView8);
        CheckBox steady = main.findViewById(R.id.scale_radio_steadymark);

        WeightServiceStandIn.loadGrams = 200;                                      // an empty box
        // The readout is in kg, so 200 g shows as 0.2. The steady mark must also be ticked before
        // the tare is taken.
        assertTrue(PosFlow.idleUntil(() -> "0.2".equals(weight.getText().toString()) && steady.isChecked(), 5000));
        main.findViewById(R.id.collect_set_tare_weight).performClick();            // 去皮
        // Taring moves the 0.2 kg into the tare readout, and the net weight drops to 0.0.
        assertTrue(PosFlow.idleUntil(() -> "0.2".equals(tare.getText().toString()) && "0.0".equals(weight.getText().toString()), 5000));

        WeightServiceStandIn.loadGrams = 1450;                                     // apples in the box
        // Net of the 200 g tare: 1450 - 200 = 1250 g, shown as 1.25.
        assertTrue(PosFlow.idleUntil(() -> "1.25".equals(weight.getText().toString()) && steady.isChecked(), 5000));
        // Typing the weighed product's code puts the steady net weight on the line: 1.25 kg at
        // 8.00 per kg is 10.0.
        Till.type(cashier, "10001");
        Till.waitLines(cashier, 1);
        ProductBean apples = cashier.getCart().get(0);
        assertEquals(1.25, apples.getWeight(), 0.0001);
        assertEquals(10.0, apples.getItemTotal(), 0.001);

        WeightServiceStandIn.loadGrams = 1700;                                     // more apples: re-weigh the line
        assertTrue(PosFlow.idleUntil(() -> "1.5".equals(weight.getText().toString()) && steady.isChecked(), 5000));
        main.findViewById(R.id.collect_get_weight_again).performClick();           // 重称
        // Checked without idling: the re-weigh writes 1700 - 200 = 1500 g onto the line within the
        // click, and 1.5 x 8.00 = 12.0.
        assertEquals(1.5, apples.getWeight(), 0.0001);
        assertEquals(12.0, apples.getItemTotal(), 0.001);

        WeightServiceStandIn.loadGrams = 0;                                        // box taken off: clear the tare
        // With 0 g on the platter, clearing the tare brings both readouts back to 0.0.
        main.findViewById(R.id.collect_clear_tare_weight).performClick();          // 清皮
        assertTrue(PosFlow.idleUntil(() -> "0.0".equals(tare.getText().toString()) && "0.0".equals(weight.getText().toString()), 5000));

        WeightServiceStandIn.loadGrams = 30;                                       // drift on the empty platter
        assertTrue(PosFlow.idleUntil(() -> "0.03".equals(weight.getText().toString()), 5000));
        // Zeroing takes the 30 g drift as the new zero, so the readout falls back to 0.0.
        main.findViewById(R.id.collect_set_zero).performClick();                  // 置零
        assertTrue(PosFlow.idleUntil(() -> "0.0".equals(weight.getText().toString()), 5000));
    }
}
