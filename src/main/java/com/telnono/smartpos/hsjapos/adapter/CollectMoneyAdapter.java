package com.telnono.smartpos.hsjapos.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;

import java.util.List;

/**
 * The goods being paid for on the settle screen, one row per ProductBean, in the cart's row
 * layout. The list is kept by reference.
 */
public class CollectMoneyAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProductBean> products;

    public CollectMoneyAdapter(Activity activity, List<ProductBean> products) {
        this.activity = activity;
        this.products = products;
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
            convertView = View.inflate(activity, R.layout.item_cart_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean product = products.get(position);
        holder.name.setText(product.getProdName());
        holder.qty.setText(DecimalUtil.addExact(product.getWeight(), product.getList().size()) + "");
        holder.price.setText(product.getStdPrice() + "");
        holder.amount.setText(product.getItemTotal() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView qty;
        TextView price;
        TextView amount;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.cart_item_name);
            qty = (TextView) view.findViewById(R.id.cart_item_qty);
            price = (TextView) view.findViewById(R.id.cart_item_price);
            amount = (TextView) view.findViewById(R.id.cart_item_amount);
        }
    }
}
