/*
 * Feeds a grid of product tiles from a list kept by reference, with the position as item id.
 * getView reuses a recycled tile through the ViewHolder in its tag, or inflates item_product_tile
 * and tags a new holder, then writes the name and price for that position. Changes to the list
 * show after notifyDataSetChanged.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.ProductBean;

import java.util.List;

/**
 * The product grid of a category: one tile per ProductBean with its name and price. The list is
 * kept by reference.
 */
public class ProductAdapter2 extends BaseAdapter {
    private Context context;
    private List<ProductBean> products;

    public ProductAdapter2(Context context, List<ProductBean> products) {
        this.context = context;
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
        // Holders are made only for fresh tiles, so each tile does its two lookups once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_tile, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean product = products.get(position);
        holder.name.setText(product.getProdName());
        // Concatenation turns the price into text; passed bare as an int, setText would treat it
        // as a resource id.
        holder.price.setText(product.getStdPrice() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView price;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.product_tile_name);
            price = (TextView) view.findViewById(R.id.product_tile_price);
        }
    }
}
