package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (AppHelper shows it in its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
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
    static <T> List<T> rows(Activity activity, Selector selector) {
        try {
            List<T> rows = DbHelper.getDb(activity).findAll(selector);
            return rows == null ? new ArrayList<T>() : rows;
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks buttons one after the other, letting a frame pass between them (ButterKnife debounces clicks). */
    static void tap(View container, int... ids) {
        for (int id : ids) {
            container.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses 更多 and returns the menu's view. */
    static View moreMenu(CollectMoneyFragment cashier) {
        cashier.getView().findViewById(R.id.morebutton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /**
     * A new process starts with a new event bus; in one JVM the default bus still holds the
     * screens that earlier tests left registered, which would each take the events of this test.
     */
    static void freshBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What the cashier screen's onDestroy does for the event bus, for the screen a test leaves
     * behind (the bus is a process-wide singleton that outlives the test's application).
     */
    static void forget(CollectMoneyFragment cashier) {
        if (cashier != null) {
            EventBus.getDefault().unregister(cashier);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }
}
