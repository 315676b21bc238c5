/*
 * Feeds a list from one of two lists chosen at construction. The three-argument constructor sets
 * barCodes and mode, and the two-argument one sets only products. Each method tests mode against
 * "barcode" and reads barCodes when it matches and products otherwise. getView fills the same four
 * columns either way; the fourth shows spec for a barcode row and price for a product row.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;

import java.util.List;

/**
 * The choices when one scanned code matches several goods. In "barcode" mode the rows are
 * MBarCodeBean (code, name, barcode, spec); otherwise they are ProductBean (code, name, barcode,
 * price). Row positions index the list given to the constructor.
 */
public class BarcodeAdapter extends BaseAdapter {
    private Context context;
    private List<MBarCodeBean> barCodes;
    private List<ProductBean> products;
    private String mode;

    public BarcodeAdapter(Context context, List<MBarCodeBean> barCodes, String mode) {
        this.context = context;
        this.barCodes = barCodes;
        this.mode = mode;
    }

    /**
     * mode stays null here, and "barcode".equals(null) is false, so every method takes the
     * products branch.
     */
    public BarcodeAdapter(Context context, List<ProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Calling equals on the literal rather than on mode lets a null mode fall through to the
        // product branch instead of throwing a NullPointerException.
        return "barcode".equals(mode) ? barCodes.size() : products.size();
    }

    @Override
    public Object getItem(int position) {
        return "barcode".equals(mode) ? barCodes.get(position) : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a new holder stored as its tag; a recycled row hands its holder back,
        // so the four lookups happen once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_barcode, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if ("barcode".equals(mode)) {
            MBarCodeBean barCode = barCodes.get(position);
            holder.code.setText(barCode.getProdcode());
            holder.name.setText(barCode.getProdname());
            holder.barcode.setText(barCode.getBarcode());
            holder.extra.setText(barCode.getSpec());
        } else {
            ProductBean product = products.get(position);
            holder.code.setText(product.getProdCode());
            holder.name.setText(product.getProdName());
            holder.barcode.setText(product.getBarCode());
            // Concatenating with an empty string turns the price into text, so setText receives a
            // CharSequence.
            holder.extra.setText(product.getStdPrice() + "");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView code;
        TextView name;
        TextView barcode;
        TextView extra;

        ViewHolder(View view) {
            code = (TextView) view.findViewById(R.id.barcode_item_code);
            name = (TextView) view.findViewById(R.id.barcode_item_name);
            barcode = (TextView) view.findViewById(R.id.barcode_item_barcode);
            extra = (TextView) view.findViewById(R.id.barcode_item_extra);
        }
    }
}
