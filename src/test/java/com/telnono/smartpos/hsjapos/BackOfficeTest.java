/*
 * Drives four back-office screens end to end under Robolectric. Each test logs in through PosFlow,
 * opens its screen from the side menu, taps buttons through Till, and checks both the widgets and
 * the rows PosFlow.server holds in its form, form_line and product tables. The helpers wait by
 * idling until a condition holds, find the newest showing dialog of a class, and read a form or
 * its lines under the server's lock. The opened screen is kept in a field so tearDown can
 * unregister it from EventBus before PosFlow.stop.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.activity.DispatchGoodsActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.PDActivity;
import com.telnono.smartpos.hsjapos.activity.RequestGoodsActivity;
import com.telnono.smartpos.hsjapos.activity.RevisedPriceActivity;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.SelectDocumentsBean;
import com.telnono.smartpos.hsjapos.dialog.BussinessStoreDialog;
import com.telnono.smartpos.hsjapos.dialog.CalendarViewDialog;
import com.telnono.smartpos.hsjapos.dialog.NoticeDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsProButDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsSelectDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The back-office jobs (side menu → other business → a screen), each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {
    /**
     * Set by open, so tearDown knows which Activity to unregister from EventBus.
     */
    private Activity screen;

    @After
    public void tearDown() {
        // Null when a test fails before open returns; the isRegistered check avoids unregistering
        // a screen that never registered.
        if (screen != null && EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
        // Runs after every test, including failed ones.
        PosFlow.stop();
    }

    @Test
    public void goodsRequestIsPickedSavedQueriedAuditedAndAnOpenOneDeleted() {
        RequestGoodsActivity a = open(R.id.activity_bus_request, RequestGoodsActivity.class);
        ListView rows = a.findViewById(R.id.activity_otherbussiness_lv);
        EditText input = a.findViewById(R.id.activity_et);
        EditText formNo = a.findViewById(R.id.other_oddnum);

        // A barcode search must give exactly one row before the first save.
        input.setText("6901234567892");
        Till.click(a, R.id.other_bussiness_slect);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        Till.click(a, R.id.activity_request_save);
        // A saved goods request gets a form number starting with FPYHH.
        waitFor(() -> formNo.getText().toString().startsWith("FPYHH"));
        String open = formNo.getText().toString();
        Till.click(a, R.id.check_delete);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // The deleted form stays in the form table with CheckType 2; later asserts show 1 for an
        // audited form.
        assertEquals("2", form(open).get("CheckType"));

        // by the category tree: root → 01 food → 0101 drinks → a product row takes the listed products
        Till.click(a, R.id.activity_request_goods_pro);
        RequestGoodsProButDialog pro = dialog(RequestGoodsProButDialog.class);
        ListView tree = pro.findViewById(R.id.dialog_expand_lv);
        ListView products = pro.findViewById(R.id.product_lv);
        // At first the tree holds only the root; clicking row 0 opens it, row 1 (01) fills the
        // product list, and row 2 (0101) narrows it to drinks.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 1);
        tree.performItemClick(null, 0, 0);
        tree.performItemClick(null, 1, 1);
        waitFor(() -> products.getAdapter().getCount() > 0);
        tree.performItemClick(null, 2, 2);
        waitFor(() -> allOfDep(products, "0101"));
        // The number of drinks sets where later rows land: rows 0 to drinks - 1 come from the tree
        // and the "SP" search adds row drinks.
        int drinks = products.getAdapter().getCount();
        products.performItemClick(null, 0, 0);
        input.setText("SP");
        Till.click(a, R.id.other_bussiness_slect);
        waitFor(() -> rows.getAdapter().getCount() == drinks + 1);
        setCount(a, rows, 0, "5");
        setCount(a, rows, drinks, "3");
        Till.click(a, R.id.activity_request_save);
        // Saving after the delete creates a new form, so the wait also requires a number different
        // from the deleted one.
        waitFor(() -> formNo.getText().toString().startsWith("FPYHH") && !open.equals(formNo.getText().toString()));
        String saved = formNo.getText().toString();
        List<String> lines = lines(saved);
        assertEquals(drinks + 1, lines.size());
        assertEquals("000001 5", lines.get(0));
        assertEquals("000002 0", lines.get(1));
        assertEquals("000003 3", lines.get(drinks));

        // init_bussiness clears the screen before the document picker opens.
        Till.click(a, R.id.init_bussiness, R.id.activity_select_pro);
        RequestGoodsSelectDialog select = dialog(RequestGoodsSelectDialog.class);
        ListView documents = select.findViewById(R.id.activity_otherbussiness_lisview);
        int[] row = {-1};
        // Scans the picker's rows for the saved number; if it appears more than once, the last
        // match wins.
        waitFor(() -> {
            for (int i = 0; i < documents.getAdapter().getCount(); i++) {
                if (saved.equals(((SelectDocumentsBean.TblRowBean) documents.getAdapter().getItem(i)).getFormno())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        documents.performItemClick(null, row[0], row[0]);
        // Picking the document reloads all its rows and closes the picker.
        waitFor(() -> rows.getAdapter().getCount() == drinks + 1 && !select.isShowing());
        assertEquals(saved, formNo.getText().toString());

        Till.click(a, R.id.activity_request_goods_sh);
        // Auditing sets the status text and CheckType 1.
        waitFor(() -> "已审核".equals(((TextView) a.findViewById(R.id.current_state)).getText().toString()));
        assertEquals("1", form(saved).get("CheckType"));
        // Deleting an audited form is turned down with a toast and leaves CheckType at 1.
        Till.click(a, R.id.check_delete);
        assertEquals("当前单据已审核!", PosFlow.lastToast());
        assertEquals("1", form(saved).get("CheckType"));
    }

    @Test
    public void dispatchNoteIsReceivedSavedAndAuditedAndARefusalIsShown() throws Exception {
        DispatchGoodsActivity a = open(R.id.activity_bus_dispatch, DispatchGoodsActivity.class);
        ListView rows = a.findViewById(R.id.other_bussiness3_lv);
        EditText formNo = a.findViewById(R.id.other_oddnum);

        // Choosing the first dispatch note loads its two lines and puts its number into send_num.
        Till.click(a, R.id.activity_dispatch_fppsh);
        NoticeDialog notes = dialog(NoticeDialog.class);
        ((ListView) notes.findViewById(R.id.dialog_notice_lv)).performItemClick(null, 0, 0);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("PS2026120001", ((EditText) a.findViewById(R.id.send_num)).getText().toString());
        // Row 1 is selected and its count is set to 8 through the barcode field and settext.
        rows.performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.otherbussiness3_barcode)).setText("8");
        Till.click(a, R.id.other_bussiness3_settext);

        Till.click(a, R.id.store);
        // Picking the first store fills the store field with CK01.
        BussinessStoreDialog stores = dialog(BussinessStoreDialog.class);
        ((ListView) stores.findViewById(R.id.store_lv)).performItemClick(null, 0, 0);
        assertEquals("CK01", ((EditText) a.findViewById(R.id.repertory_et)).getText().toString());

        ((EditText) a.findViewById(R.id.remark)).setText("下午送达");
        Till.click(a, R.id.activity_request_save);
        waitFor(() -> formNo.getText().toString().startsWith("FPPSH"));
        // The saved receipt keeps the note's number as OrgFormNo and the remark as ProMemo.
        assertEquals("PS2026120001", form(formNo.getText().toString()).get("OrgFormNo"));
        assertEquals("下午送达", form(formNo.getText().toString()).get("ProMemo"));
        Till.click(a, R.id.activity_request_goods_sh);
        waitFor(() -> "审核成功!".equals(PosFlow.lastToast()));
        Map<String, Object> receipt = form(formNo.getText().toString());
        assertEquals("1", receipt.get("CheckType"));
        assertEquals("PS2026120001", receipt.get("OrgFormNo"));
        assertEquals("1", form("PS2026120001").get("Received"));
        assertEquals("[000001 24, 000003 8]", lines(formNo.getText().toString()).toString());

        // Auditing the same form a second time fails with a toast.
        Till.click(a, R.id.activity_request_goods_sh);
        waitFor(() -> "审核失败!".equals(PosFlow.lastToast()));

        // A scanned line reaches the list on the main thread only.
        ((EditText) a.findViewById(R.id.otherbussiness3_barcode)).setText("10001");
        a.findViewById(R.id.other_bussiness3_single_select).performClick();
        // After 500 ms without idling the looper the list still has 2 rows; waitFor idles it and
        // the third row appears.
        Thread.sleep(500);
        assertEquals(2, rows.getAdapter().getCount());
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // A weighed line may hold a decimal quantity, which the form's whole-number count refuses.
        rows.performItemClick(null, 2, 2);
        ((EditText) a.findViewById(R.id.otherbussiness3_barcode)).setText("1.5");
        Till.click(a, R.id.other_bussiness3_settext, R.id.activity_request_save);
        // The toast shows that the save was refused over the decimal count.
        assertEquals("数量格式错误!", PosFlow.lastToast());
        // Deleting the last line leaves the new last line selected, so a second delete takes it.
        Till.click(a, R.id.activity_detele_view, R.id.activity_detele_view);
        assertEquals(1, rows.getAdapter().getCount());

        // A saved form deleted with a line selected leaves no selection behind.
        String audited = formNo.getText().toString();
        Till.click(a, R.id.init_bussiness);
        ((EditText) a.findViewById(R.id.otherbussiness3_barcode)).setText("10001");
        Till.click(a, R.id.other_bussiness3_single_select);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        Till.click(a, R.id.activity_request_save);
        waitFor(() -> formNo.getText().toString().startsWith("FPPSH") && !audited.equals(formNo.getText().toString()));
        rows.performItemClick(null, 0, 0);
        Till.click(a, R.id.check_delete);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        ((EditText) a.findViewById(R.id.otherbussiness3_barcode)).setText("2");
        Till.click(a, R.id.other_bussiness3_settext);
        // With the selection gone, settext changes nothing and the list stays empty.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void priceAdjustmentIsSavedWithItsDateAndAuditedIntoTheProduct() throws Exception {
        RevisedPriceActivity a = open(R.id.activity_bus_revised, RevisedPriceActivity.class);
        ListView rows = a.findViewById(R.id.otherbussiness_revised_lv);
        EditText input = a.findViewById(R.id.activity_et);
        EditText formNo = a.findViewById(R.id.acitivity_revised_formno);

        input.setText("000002");
        a.findViewById(R.id.other_bussiness_slect).performClick();
        Thread.sleep(500);
        // The sleep does not idle the looper, so the searched row can't be in the list yet.
        assertEquals("the list changes on the main thread only", 0, rows.getAdapter().getCount());
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The price is entered through the same number field and button that set counts on other
        // screens.
        setCount(a, rows, 0, "3.2");

        Till.click(a, R.id.activity_revised_datebut);
        CalendarView calendar = dialog(CalendarViewDialog.class).findViewById(R.id.calendarView);
        // The dialog's date listener is read from the CalendarView's internal delegate and called
        // directly.
        CalendarView.OnDateChangeListener onDay = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Android months count from 0, so (2026, 0, 15) becomes 2026-01-15.
        onDay.onSelectedDayChange(calendar, 2026, 0, 15);
        assertEquals("2026-01-15", ((EditText) a.findViewById(R.id.activity_revised_date)).getText().toString());

        Till.click(a, R.id.activity_request_save);
        waitFor(() -> formNo.getText().toString().startsWith("FTJH"));
        // The chosen date is stored as the form's FormDate.
        assertEquals("2026-01-15", form(formNo.getText().toString()).get("FormDate"));
        Till.click(a, R.id.activity_request_goods_sh);
        waitFor(() -> "已审核".equals(((TextView) a.findViewById(R.id.current_state2)).getText().toString()));
        // Auditing writes the form's price into the product's StdPrice, read here under the
        // server's lock.
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> p : PosFlow.server.table("product")) {
                if ("000002".equals(p.get("ProdCode"))) {
                    assertEquals(3.2, ((Number) p.get("StdPrice")).doubleValue(), 0.001);
                }
            }
        }

        // A new form holds only its own lines.
        String first = formNo.getText().toString();
        Till.click(a, R.id.init_bussiness);
        input.setText("5");            // the cleared list keeps no selection for a price
        Till.click(a, R.id.other_bussiness_num);
        assertEquals("请选择修改条目!", PosFlow.lastToast());
        input.setText("000003");
        Till.click(a, R.id.other_bussiness_slect);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        setCount(a, rows, 0, "7.5");
        Till.click(a, R.id.activity_request_save);
        waitFor(() -> formNo.getText().toString().startsWith("FTJH") && !first.equals(formNo.getText().toString()));
        // The form holds only 000003, and its CountM is 0 even though a price of 7.5 was entered,
        // since lines reports counts, not prices.
        assertEquals("[000003 0]", lines(formNo.getText().toString()).toString());

        // A save the server refuses closes the progress dialog.
        synchronized (PosFlow.server.lock()) {
            // Without product 000003 on the server, the save of that line is turned down.
            PosFlow.server.table("product").removeIf(p -> "000003".equals(p.get("ProdCode")));
        }
        Till.click(a, R.id.activity_request_save);
        waitFor(() -> "保存失败!".equals(PosFlow.lastToast()));
        // progressDialog is read by reflection and must be closed after the refused save.
        waitFor(() -> !((Dialog) ReflectionHelpers.getField(a, "progressDialog")).isShowing());

        // The selected line is deleted, and no selection is left past the list's end.
        rows.performItemClick(null, 0, 0);
        Till.click(a, R.id.activity_detele_view);
        assertEquals(0, rows.getAdapter().getCount());
        input.setText("5");
        // With the only row deleted, the number button finds no selection and shows the prompt
        // toast.
        Till.click(a, R.id.other_bussiness_num);
        assertEquals("请选择修改条目!", PosFlow.lastToast());
    }

    @Test
    public void stocktakeScreenOpens() {
        PDActivity a = open(R.id.activity_bus_goodsys, PDActivity.class);
        // Only checks that the stocktake screen starts and has a content view.
        assertTrue(!a.isFinishing() && a.findViewById(android.R.id.content) != null);
    }

    /** Logs in, opens "other business" in the side menu and taps the screen's button. */
    private <T extends Activity> T open(int button, Class<T> cls) {
        // Logs in through PosFlow, then idles up to 5 seconds for the side menu's button to exist
        // before tapping it.
        MainActivity main = PosFlow.loggedIn("002", "888888");
        main.findViewById(R.id.other_business).performClick();
        PosFlow.idleUntil(() -> main.findViewById(button) != null, 5000);
        main.findViewById(button).performClick();
        T a = PosFlow.startNext(cls);
        // Stored for tearDown's EventBus unregister.
        screen = a;
        return a;
    }

    /**
     * True only when the list has rows and every row's DepCode equals dep; an empty list gives
     * false, so a wait can't pass before products load.
     */
    private static boolean allOfDep(ListView products, String dep) {
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            if (!dep.equals(((OtherBussinessSelectProduct.TblRowBean) products.getAdapter().getItem(i)).getDepCode())) {
                return false;
            }
        }
        return products.getAdapter().getCount() > 0;
    }

    /**
     * Selects a row, types the value into activity_et and presses the number button.
     */
    private static void setCount(Activity a, ListView rows, int row, String count) {
        rows.performItemClick(null, row, row);
        ((EditText) a.findViewById(R.id.activity_et)).setText(count);
        Till.click(a, R.id.other_bussiness_num);
    }

    /**
     * Idles until the condition holds, for at most 10 seconds, and fails the test otherwise.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        assertTrue(PosFlow.idleUntil(done, 10000));
    }

    /**
     * Searches shown dialogs from newest to oldest and takes the first one of the class that is
     * still showing, waiting up to 10 seconds.
     */
    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D dialog(Class<D> cls) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return (D) found[0];
    }

    /**
     * Scans the form table by Formno while holding the server's lock, and throws AssertionError if
     * no form matches.
     */
    private static Map<String, Object> form(String no) {
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> f : PosFlow.server.table("form")) {
                if (no.equals(f.get("Formno"))) {
                    return f;
                }
            }
        }
        throw new AssertionError("no form " + no);
    }

    private static List<String> lines(String no) {
        List<String> out = new ArrayList<>();
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> l : PosFlow.server.table("form_line")) {
                if (no.equals(l.get("Formno"))) {
                    // Each line reads as "ProdCode count" with the count rounded, so a CountM of
                    // 23.6 gives "000001 24"; lines keep the table's order.
                    out.add(l.get("ProdCode") + " " + Math.round(((Number) l.get("CountM")).doubleValue()));
                }
            }
        }
        return out;
    }
}
