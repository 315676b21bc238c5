/*
 * Drives the report screens end to end. Each test logs in against a freshly started back-office
 * server, rings up sales through Till on the cashier screen, opens the report menu, and reads each
 * report's list back as text. The shared steps work together in a fixed order: open taps a report
 * button and sets up the Activity it starts, pickRange and pick set the date buttons through their
 * DateTimeDialog, and rows waits for the query to fill the ListView before turning it into a
 * key-to-values map. tearDown stops the server after every test, so the next test starts from the
 * seed again.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telnono.smartpos.hsjapos.activity.AllDataActivity;
import com.telnono.smartpos.hsjapos.activity.CashierTableActivity;
import com.telnono.smartpos.hsjapos.activity.CategoryTableActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.SingleProductActivity;
import com.telnono.smartpos.hsjapos.dialog.DateTimeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The REPORTS jobs: sales made on the cashier screen, then the four reports of the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @After
    public void tearDown() {
        // Runs even when a test fails, so the server from startServer never outlives its test;
        // stop does nothing when no server was started.
        PosFlow.stop();
    }

    /** Supervisor 002 holds A1001: each report opens at once and adds up today's two tickets. */
    @Test
    public void theFourReportsAddUpTheSales() {
        MainActivity main = PosFlow.loggedIn("002", "888888");
        // Two tickets: the first has three scans (2.00 + 2.00 + 6.80 = 10.80), the second one scan
        // (12.00). Together that is 22.80 over four items.
        Till.sell(main, "6901234567892", "6901234567892", "6901234567915"); // 2 x water 2.00 + chips 6.80
        Till.sell(main, "6901234567922");                                   // chocolate 12.00
        // Opens the report menu. The condition is never true, so idleUntil waits out its full 100
        // ms and lets the click's posted work run.
        main.findViewById(R.id.tv_5).performClick();
        PosFlow.idleUntil(() -> false, 100);

        AllDataActivity all = open(main, R.id.all_table, AllDataActivity.class);
        pickRange(all, R.id.all_data_start, R.id.all_data_end);
        all.findViewById(R.id.table_select).performClick();
        Map<String, String> totals = rows(all.findViewById(R.id.table_list), R.id.simple_item_name, R.id.simple_item_price);
        // Worked from the two tickets: sales 10.80 + 12.00 = 22.8, quantity 2 + 1 + 1 = 4.0,
        // customers 2 (one per ticket), so the per-customer amount is 22.8 / 2 = 11.4.
        assertEquals("22.8", totals.get("销售"));
        assertEquals("4.0", totals.get("商品销售数量"));
        assertEquals("22.8", totals.get("合计"));
        assertEquals("2", totals.get("顾客数"));
        assertEquals("11.4", totals.get("客单价"));
        assertEquals("22.8", totals.get("结余金额"));
        // Printing hands the rows to PrintHelper.printReceipt, which its blanked literals stop
        // before any printer (see the report). A range from tomorrow on leaves today's sales out.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the start moves. Start and end are now both tomorrow 00:00, so no sale falls in the
        // range and the screen shows all_table_fl instead of rows.
        pick(all, R.id.all_data_start, tomorrow);
        all.findViewById(R.id.table_select).performClick();
        View none = all.findViewById(R.id.all_table_fl);
        // Waited for rather than checked at once, so the empty result has time to reach the
        // screen.
        assertTrue(PosFlow.idleUntil(() -> none.getVisibility() == View.VISIBLE, 5000));

        // All of today's sales were made by the logged-in supervisor, so the cashier report shows
        // the same 22.8.
        CashierTableActivity cashier = open(main, R.id.casher_table, CashierTableActivity.class);
        pickRange(cashier, R.id.casher_start, R.id.casher_end);
        cashier.findViewById(R.id.cashier_ok).performClick();
        totals = rows(cashier.findViewById(R.id.cashier_listview), R.id.simple_item_name, R.id.simple_item_price);
        assertEquals("22.8", totals.get("销售"));
        assertEquals("22.8", totals.get("合计"));

        CategoryTableActivity category = open(main, R.id.category_table, CategoryTableActivity.class);
        pickRange(category, R.id.category_start, R.id.category_end);
        category.findViewById(R.id.category_ok).performClick();
        // Three columns: the department name is the key, and the sale amount and sale quantity are
        // joined by a space.
        Map<String, String> byDep = rows(category.findViewById(R.id.category_listview),
                R.id.category_item_name, R.id.category_item_sale_price, R.id.category_item_sale_num);
        // 饮料 holds the two waters (2 x 2.00 = 4.0). 零食 holds the chips and the chocolate (6.80 +
        // 12.00 = 18.8). Each has two items. Map.equals ignores the LinkedHashMap order.
        assertEquals(Map.of("饮料", "4.0 2.0", "零食", "18.8 2.0"), byDep);

        SingleProductActivity single = open(main, R.id.single_talbe, SingleProductActivity.class);
        // 取消 with nothing picked takes the day the dialog opened on: today.
        single.findViewById(R.id.single_start).performClick();
        // Clicked straight after the dialog shows, before any picker is touched.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(((Button) single.findViewById(R.id.single_start)).getText().toString()
                .startsWith(String.format("%1$tY-%1$tm-%1$td ", Calendar.getInstance())));
        pickRange(single, R.id.single_start, R.id.single_end);
        single.findViewById(R.id.single_ok).performClick();
        Map<String, String> byProduct = rows(single.findViewById(R.id.single_listview),
                R.id.single_product_item_id, R.id.single_product_item_sale_price);
        // Keyed by product code: 000001 is the two waters (4.0), 000003 the chips (6.8), 000006
        // the chocolate (12.0).
        assertEquals(Map.of("000001", "4.0", "000003", "6.8", "000006", "12.0"), byProduct);
    }

    /**
     * Cashier 001 lacks A1001; with A1012 (granted in the back office) a supervisor's code on
     * QueryTableProwr opens the report, which shows the cashier's own sales.
     */
    @Test
    public void aSupervisorsCodeOpensTheReportForACashier() {
        // Started apart from loggedIn so that the role_right table can be changed before
        // registration and login download the rights.
        PosFlow.startServer();
        Map<String, Object> right = new HashMap<>();
        right.put("Pid", 99);
        right.put("RoleCode", "R02");
        right.put("FuncCode", "A1012");
        // Held on the server's lock so the added row does not race the server's own use of the
        // table.
        synchronized (PosFlow.server.lock()) {
            PosFlow.server.table("role_right").add(right);
        }
        MainActivity main = PosFlow.login(PosFlow.register(), "001", "123456");
        Till.sell(main, "6901234567892", "6901234567892");
        main.findViewById(R.id.tv_5).performClick();
        PosFlow.idleUntil(() -> false, 100);
        main.findViewById(R.id.casher_table).performClick();
        Dialog authorise = ShadowDialog.getLatestDialog();
        // The digits 0, 0, 1 type the cashier's own code, which lacks the right. The toast shows
        // and the dialog stays open for another try.
        Till.click(authorise, R.id.query_table_0, R.id.query_table_0, R.id.query_table_1, R.id.query_table_ok);
        assertEquals("该账号没有权限!", PosFlow.lastToast());
        assertTrue(authorise.isShowing());
        // Clear first, then 0, 0, 2: the supervisor's code is accepted, which closes the dialog
        // and starts the report.
        Till.click(authorise, R.id.query_table_clear, R.id.query_table_0, R.id.query_table_0, R.id.query_table_2,
                R.id.query_table_ok);
        CashierTableActivity cashier = PosFlow.startNext(CashierTableActivity.class);
        assertFalse(authorise.isShowing());
        cashier.findViewById(R.id.cashier_ok).performClick();
        Map<String, String> totals = rows(cashier.findViewById(R.id.cashier_listview), R.id.simple_item_name, R.id.simple_item_price);
        // Only this cashier's two waters: 2 x 2.00 = 4.0.
        assertEquals("4.0", totals.get("销售"));
    }

    /** Taps a report button of the report menu and sets up the report screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int button, Class<T> report) {
        main.findViewById(button).performClick();
        return PosFlow.startNext(report);
    }

    /** Today 00:00 to tomorrow 00:00, each picked in the report's DateTimeDialog. */
    private static void pickRange(Activity report, int startButton, int endButton) {
        // Start is today at 00:00. The same Calendar is then moved one day for the end, so the
        // range covers all of today.
        Calendar day = Calendar.getInstance();
        pick(report, startButton, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        pick(report, endButton, day);
        // Formatted from the moved Calendar, so this checks the end button: tomorrow's yyyy-MM-dd
        // followed by 00:00:00.
        String expected = String.format("%1$tY-%1$tm-%1$td 00:00:00", day);
        assertEquals(expected, ((Button) report.findViewById(endButton)).getText().toString());
    }

    private static void pick(Activity report, int button, Calendar day) {
        report.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every date button must open a DateTimeDialog; anything else fails here, before the
        // picker ids are looked up.
        assertTrue(dialog instanceof DateTimeDialog);
        ((DatePicker) dialog.findViewById(R.id.datePickerStart))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.timepicer);
        // Each field is first set to a different value and then to 0, so the final set is a real
        // change even when the picker already shows 0. For example, hour 0 goes to 1 and back to
        // 0.
        time.setHour(time.getHour() == 0 ? 1 : 0);
        time.setHour(0);
        time.setMinute(time.getMinute() == 0 ? 1 : 0);
        time.setMinute(0);
        // dialog_no closes the dialog and writes the picked date and time onto the button, which
        // the end-text check in pickRange relies on. The idle waits up to 1 s for the dialog to
        // close.
        dialog.findViewById(R.id.dialog_no).performClick();
        PosFlow.idleUntil(() -> !dialog.isShowing(), 1000);
    }

    /** The texts of the report's list, shown once the query has filled it: first column → the others. */
    private static Map<String, String> rows(ListView list, int keyId, int... valueIds) {
        // Waits up to 5 s for a non-empty adapter. If none comes, the loop below adds no rows and
        // the checks against the map fail.
        PosFlow.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        // A filled adapter is not enough: the list itself must be on screen.
        assertTrue("the report's rows are on screen", list.isShown());
        ListAdapter adapter = list.getAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, whether
            // or not the ListView has laid it out.
            View row = adapter.getView(i, null, list);
            List<String> values = new ArrayList<>();
            for (int id : valueIds) {
                values.add(((TextView) row.findViewById(id)).getText().toString());
            }
            // Values are joined with single spaces in the order of valueIds. A repeated key keeps
            // the later row.
            rows.put(((TextView) row.findViewById(keyId)).getText().toString(), String.join(" ", values));
        }
        return rows;
    }
}
