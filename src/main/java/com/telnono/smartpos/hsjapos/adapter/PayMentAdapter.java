/*
 * Feeds a list of PayMentBean rows, two columns each, from a list kept by reference: getCount and
 * getItem read it, and getItemId is the position. getView reuses the ViewHolder tagged on a
 * recycled row, or inflates item_payment and tags a new one. An added payment shows once
 * notifyDataSetChanged is called.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;

import java.util.List;

/**
 * The payments taken so far on the settle screen: the tender's name and the amount paid with it.
 */
public class PayMentAdapter extends BaseAdapter {
    /**
     * Used only as the Context for inflating rows.
     */
    private Activity activity;
    private List<PayMentBean> payments;

    public PayMentAdapter(Activity activity, List<PayMentBean> payments) {
        this.activity = activity;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_payment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayMentBean payment = payments.get(position);
        holder.name.setText(payment.getName());
        // getPrice goes into the amount column and becomes text by concatenation, so setText never
        // sees a bare number.
        holder.amount.setText(payment.getPrice() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView amount;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.payment_item_name);
            amount = (TextView) view.findViewById(R.id.payment_item_amount);
        }
    }
}
