package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;

import java.util.List;

/**
 * The cart on the cashier screen: one row per ProductBean, with at most one highlighted row.
 * The list is kept by reference, so the screen changes the cart and then calls
 * notifyDataSetChanged.
 */
public class ProductAdapter extends BaseAdapter {
    /**
     * May point past the end after the cart shrinks; getSelectedPosition then answers -1.
     */
    private int selectedPosition = -1;
    /**
     * While true, setSelectedPosition also takes a position that is not a row (such as -1 to
     * clear the selection); while false such a position is ignored.
     */
    private boolean selectable;
    private Context context;
    private List<ProductBean> products;

    public ProductAdapter(Context ctx, List<ProductBean> products) {
        this.context = ctx;
        this.products = products;
    }

    /**
     * -1 when no row is selected, including when the stored position is no longer a row.
     */
    public int getSelectedPosition() {
        if (selectedPosition < 0 || selectedPosition >= products.size()) {
            return -1;
        }
        return selectedPosition;
    }

    /**
     * Only stores the index. The highlight changes on screen only when the rows are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (!selectable && (selectedPosition < 0 || selectedPosition >= products.size())) {
            return;
        }
        this.selectedPosition = selectedPosition;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean product = products.get(position);
        holder.name.setText(product.getProdName());
        // A weighed line carries its weight, a counted line one list entry per unit.
        holder.qty.setText(DecimalUtil.addExact(product.getWeight(), product.getList().size()) + "");
        holder.price.setText(product.getStdPrice() + "");
        holder.amount.setText(product.getItemTotal() + "");
        if (position == getSelectedPosition()) {
            holder.ll.setBackgroundColor(Color.parseColor("#ff6501"));
        } else {
            holder.ll.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout ll;
        TextView name;
        TextView qty;
        TextView price;
        TextView amount;

        ViewHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.cart_item_ll);
            name = (TextView) view.findViewById(R.id.cart_item_name);
            qty = (TextView) view.findViewById(R.id.cart_item_qty);
            price = (TextView) view.findViewById(R.id.cart_item_price);
            amount = (TextView) view.findViewById(R.id.cart_item_amount);
        }
    }
}
