/*
 * Checks two adapter rules the screens depend on. ProductAdapter must report -1 as its selection
 * once the chosen index no longer fits the cart list it was given. TableStripeAdapter must colour
 * each row by its position, including when a view made for one row is reused for another.
 */
package com.telnono.smartpos.hsjapos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdapterRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The cashier's "weigh again" and "delete" read -1 as "no line", even after the cart emptied. */
    @Test
    public void cartSelectionIsNoneOnceTheLineIsGone() {
        List<ProductBean> cart = new ArrayList<>();
        cart.add(new ProductBean("a", 1));
        cart.add(new ProductBean("b", 2));
        // The adapter gets the same list the test clears below, so the stored index 1 goes stale.
        ProductAdapter adapter = new ProductAdapter(context, cart);
        adapter.setSelectedPosition(1);
        cart.clear();
        assertEquals(-1, adapter.getSelectedPosition());
        // An index equal to the size is one past the last line and must also read as -1.
        adapter.setSelectedPosition(cart.size()); // what the screen does on an empty cart
        assertEquals(-1, adapter.getSelectedPosition());
    }

    /** Report rows alternate colours, also when a row view is recycled for the other parity. */
    @Test
    public void reportRowsAreStriped() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("TableName", "n" + i);
            rows.add(row);
        }
        TableStripeAdapter adapter = new TableStripeAdapter(context, rows, R.layout.table_simpleadapter_item,
                new String[]{"TableName"}, new int[]{R.id.simple_item_name});
        FrameLayout parent = new FrameLayout(context);
        // A fresh view for row 0 gives the even colour.
        View first = adapter.getView(0, null, parent);
        int even = ((ColorDrawable) first.getBackground()).getColor();
        // Row 1 reuses row 0's view, so the colour has to be set on every getView call, not only
        // when a view is inflated.
        int odd = ((ColorDrawable) adapter.getView(1, first, parent).getBackground()).getColor();
        assertNotEquals(even, odd);
        // Row 2 reuses the same view again and must go back to the even colour.
        assertEquals(even, ((ColorDrawable) adapter.getView(2, first, parent).getBackground()).getColor());
    }
}
