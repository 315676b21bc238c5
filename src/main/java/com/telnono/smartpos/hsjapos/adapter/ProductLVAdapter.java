/*
 * Feeds a list of TblRowBean goods rows from a list kept by reference, with count and items from
 * the list and the position as id. getView reuses the ViewHolder tagged on a recycled row, or
 * inflates item_request_product and tags a new one, then sets five text columns from the row at
 * that position. Changes to the list show after notifyDataSetChanged.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;

import java.util.List;

/**
 * The goods of a category to request: code, name, barcode, spec and unit. The list is kept by
 * reference.
 */
public class ProductLVAdapter extends BaseAdapter {
    private Context context;
    private List<OtherBussinessSelectProduct.TblRowBean> products;

    public ProductLVAdapter(Context context, List<OtherBussinessSelectProduct.TblRowBean> products) {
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
        // A null convertView means nothing to recycle. The new row's holder is saved as its tag so
        // the else branch can fetch it without lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_request_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherBussinessSelectProduct.TblRowBean product = products.get(position);
        // All five getters go to setText unchanged, with no concatenation to text as the price and
        // total columns of the other adapters use.
        holder.code.setText(product.getProdCode());
        holder.name.setText(product.getProdName());
        holder.barcode.setText(product.getBarCode());
        holder.spec.setText(product.getSpec());
        holder.unit.setText(product.getUnit());
        return convertView;
    }

    /**
     * One holder per row view, kept as its tag, caching the five text views so rebinding a
     * recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView code;
        TextView name;
        TextView barcode;
        TextView spec;
        TextView unit;

        ViewHolder(View view) {
            code = (TextView) view.findViewById(R.id.request_product_item_code);
            name = (TextView) view.findViewById(R.id.request_product_item_name);
            barcode = (TextView) view.findViewById(R.id.request_product_item_barcode);
            spec = (TextView) view.findViewById(R.id.request_product_item_spec);
            unit = (TextView) view.findViewById(R.id.request_product_item_unit);
        }
    }
}
