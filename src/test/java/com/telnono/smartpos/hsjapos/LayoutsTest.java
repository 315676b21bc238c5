/*
 * Inflates the app's layouts under Robolectric in a plain Activity and checks the shapes of the
 * roots that other code casts to. Spinner rows must be TextViews and the toast root a
 * LinearLayout. The SlideMenu in activity_main must hold a fixed-width menu pane plus a content
 * pane that starts at the menu's top. setUp builds a fresh activity before each test, and inflate
 * supplies the context and a throwaway parent.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.activity.ExceptionActivity;
import com.telnono.smartpos.hsjapos.view.SlideMenu;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout inflates, and the roots the code casts or relies on have the right shape. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // BaseApplication is still excluded from the build
public class LayoutsTest {
    /**
     * Recreated by setUp before each test, so no inflated view outlives its test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The FrameLayout parent lets root layout_width and layout_height become real LayoutParams.
     * Passing attach false returns the root itself rather than the parent, which the instanceof
     * checks rely on.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        int count = 0;
        // getFields returns R.layout's public static int ids, so getInt(null) reads them without
        // an instance. A failure is rethrown naming the layout that broke.
        for (Field field : R.layout.class.getFields()) {
            try {
                inflate(field.getInt(null));
            } catch (RuntimeException e) {
                throw new AssertionError("R.layout." + field.getName() + " does not inflate", e);
            }
            count++;
        }
        // Keeps the loop from passing vacuously if R.layout yields far fewer fields than expected,
        // for example none.
        assertTrue(count >= 85);
    }

    @Test
    public void rootsTheCodeCasts() {
        for (int layout : new int[] {R.layout.spinner, R.layout.spinner_item, R.layout.spinner_dropiitem,
                R.layout.spinner_my_item, R.layout.spinner_my_item2}) {
            assertTrue(inflate(layout) instanceof TextView);
        }
        assertTrue(inflate(R.layout.toast) instanceof LinearLayout);
        SlideMenu menu = (SlideMenu) inflate(R.layout.activity_main).findViewById(R.id.slidingmenu);
        assertEquals(2, menu.getChildCount());
        // Child 0 is the menu pane. A positive width means a fixed dimension rather than
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2), and measuring must keep exactly that width.
        assertTrue(menu.getChildAt(0).getLayoutParams().width > 0);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
        assertEquals(menu.getChildAt(0).getLayoutParams().width, menu.getChildAt(0).getMeasuredWidth());
        menu.layout(0, 50, 1024, 818); // below a title bar, the content still fills the menu from its top
        // Child positions are relative to the menu: 818 - 50 gives 768, so the content pane spans
        // 0 to 768.
        assertEquals(0, menu.getChildAt(1).getTop());
        assertEquals(768, menu.getChildAt(1).getBottom());
        assertTrue(menu.findViewById(R.id.main_farme) instanceof ViewGroup);
    }

    @Test
    public void exceptionScreenOpens() {
        assertTrue(Robolectric.buildActivity(ExceptionActivity.class).setup().get().getWindow() != null);
    }
}
