package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter for the report tables whose rows alternate white and light grey, so a line can
 * be followed across the columns.
 */
public class TableStripeAdapter extends SimpleAdapter {

    public TableStripeAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                              String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call, because a recycled row may come from a position of the other parity.
        view.setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#eeeeee"));
        return view;
    }
}
