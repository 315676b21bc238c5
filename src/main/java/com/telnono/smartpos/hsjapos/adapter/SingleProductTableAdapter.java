/*
 * Binds a list of SingleProductBean rows to a list view. Each row view is inflated from
 * item_single_product only once, and its six TextViews are cached in a ViewHolder stored as the
 * view's tag. getCount, getItem and getView all read the caller's list directly, so changes made
 * to that list show on the next redraw.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.SingleProductBean;

import java.util.List;

/**
 * Shows one row per SingleProductBean: code, name, sales, returns, discount and barcode. The list
 * is kept by reference, not copied.
 */
public class SingleProductTableAdapter extends BaseAdapter {
    private Context context;
    private List<SingleProductBean> beans;

    public SingleProductTableAdapter(Context ctx, List<SingleProductBean> bean) {
        this.context = ctx;
        this.beans = bean;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a product when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and tagged
        // with a holder. Otherwise the tag gives the holder back, so findViewById runs once per
        // row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_single_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SingleProductBean bean = beans.get(position);
        // Appending "" turns the value into text; a null id shows as "null" instead of throwing.
        holder.id.setText(bean.getId() + "");
        holder.name.setText(bean.getName());
        // Doubles use Java's default formatting with no rounding: a sale of 12 shows as "12.0" and
        // 12.345 as "12.345".
        holder.salePrice.setText(bean.getSalePrice() + "");
        holder.backNum.setText(bean.getBackNum() + "");
        holder.discountPrice.setText(bean.getDiscountPrice() + "");
        holder.barCode.setText(bean.getBarCode());
        return convertView;
    }

    static class ViewHolder {
        TextView id;
        TextView name;
        TextView salePrice;
        TextView backNum;
        TextView discountPrice;
        TextView barCode;

        ViewHolder(View view) {
            id = (TextView) view.findViewById(R.id.single_product_item_id);
            name = (TextView) view.findViewById(R.id.single_product_item_name);
            salePrice = (TextView) view.findViewById(R.id.single_product_item_sale_price);
            backNum = (TextView) view.findViewById(R.id.single_product_item_back_num);
            discountPrice = (TextView) view.findViewById(R.id.single_product_item_discount_price);
            barCode = (TextView) view.findViewById(R.id.single_product_item_bar_code);
        }
    }
}
