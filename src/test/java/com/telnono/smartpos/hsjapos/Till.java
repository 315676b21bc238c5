package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps on the cashier screen shared by the selling tests. */
final class Till {
    private Till() {
    }

    /** Types a code into the code field and presses its OK button. */
    static void type(CollectMoneyFragment cashier, String code) {
        cashier.barcodeInput.setText(code);
        cashier.getView().findViewById(R.id.et_ok).performClick();
    }

    static void waitLines(CollectMoneyFragment cashier, int lines) {
        assertTrue("cart of " + lines + " lines", PosFlow.idleUntil(() -> cashier.getCart().size() == lines, 5000));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The list (by id) of the showing dialog, once it has the given number of rows. */
    static AdapterView<?> dialogList(int id, int rows) {
        AdapterView<?>[] list = new AdapterView<?>[1];
        assertTrue("dialog list of " + rows, PosFlow.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            list[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        }, 5000));
        return list[0];
    }

    /** Taps the row or tile that shows the text. */
    static void clickItemWithText(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (childWithText(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static View childWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = childWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the app's database that the selector finds (none: an empty list). */
    static <T> List<T> rows(Context context, Selector selector) {
        try {
            List<T> rows = DbHelper.getDb(context).findAll(selector);
            return rows == null ? new ArrayList<T>() : rows;
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    static <T> List<T> rows(Class<T> type) {
        return rows(RuntimeEnvironment.getApplication(), Selector.from(type));
    }

    /** Clicks buttons one after the other, letting a frame pass between them (ButterKnife debounces clicks). */
    static void tap(View container, int... ids) {
        for (int id : ids) {
            container.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 取消交易 on the payment screen and its confirmation. */
    static void cancelSale(View settle) {
        tap(settle, R.id.buttonfree);
        assertTrue(PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 3000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses 更多 and returns the menu's view. */
    static View moreMenu(CollectMoneyFragment cashier) {
        cashier.getView().findViewById(R.id.morebutton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static void tap(Dialog dialog, int... ids) {
        tap(dialog.getWindow().getDecorView(), ids);
    }

    /** Clicks buttons one after the other, letting the main looper and the app's threads run 60 ms after each. */
    static void click(View root, int... ids) {
        for (int id : ids) {
            View b = root.findViewById(id);
            assertTrue("no view " + id, b != null);
            b.performClick();
            PosFlow.idleUntil(() -> false, 60);
        }
    }

    static void click(Activity activity, int... ids) {
        click(activity.getWindow().getDecorView(), ids);
    }

    static void click(Dialog dialog, int... ids) {
        click(dialog.getWindow().getDecorView(), ids);
    }

    /** Types each code on the cashier screen and waits until it adds a line. */
    static CollectMoneyFragment cartOf(String... codes) {
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        for (String code : codes) {
            int before = cashier.getCart().size();
            cashier.barcodeInput.setText(code);
            click(cashier.getView(), R.id.et_ok);
            assertTrue("not added: " + code, PosFlow.idleUntil(() -> cashier.getCart().size() > before, 3000));
        }
        return cashier;
    }

    /** 收款: the payment screen, once it shows. */
    static SettleButtonFragment toPayment(CollectMoneyFragment cashier) {
        click(cashier.getView(), R.id.btn_maincashier);
        SettleButtonFragment settle = cashier.getSettleFragment();
        assertTrue(PosFlow.idleUntil(() -> settle.isVisible() && settle.getView() != null, 3000));
        PosFlow.idleUntil(() -> false, 200);
        return settle;
    }

    /**
     * One ticket: the codes typed on the cashier screen, then saved by cash as the settle screen
     * saves a sale (DbHelper.saveOrder, trade flag T).
     */
    static void sell(MainActivity main, String... codes) {
        CollectMoneyFragment cashier = MainActivity.getCollectMoneyFragment();
        for (String code : codes) {
            int lines = count(cashier);
            ((EditText) main.findViewById(R.id.fr_code)).setText(code);
            main.findViewById(R.id.et_ok).performClick();
            PosFlow.idleUntil(() -> count(cashier) > lines, 5000);
        }
        double total = 0;
        for (int i = 0; i < cashier.getCart().size(); i++) {
            total += cashier.getCart().get(i).getItemTotal();
        }
        PayMentBean cash = new PayMentBean("现金", total);
        cash.setPayCode("01");
        DbHelper.saveOrder(main, 0, total, total, 0, total, "T", new ArrayList<>(cashier.getCart()),
                new ArrayList<>(Arrays.asList(cash)), "", "", "", 0);
        cashier.resetCart();
        PosFlow.idleUntil(() -> false, 50);
    }

    private static int count(CollectMoneyFragment cashier) {
        int n = 0;
        for (int i = 0; i < cashier.getCart().size(); i++) {
            n += cashier.getCart().get(i).getList().size();
        }
        return n;
    }
}
