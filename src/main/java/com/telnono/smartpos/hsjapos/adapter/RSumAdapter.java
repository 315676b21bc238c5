/*
 * Feeds a list of RSumBean rows from a list kept by reference, with the position as id. getView
 * reuses a recycled row's tagged ViewHolder, or inflates item_putup and tags a new one, then fills
 * five columns from the bean at that position. Orders added to or removed from the list show only
 * after notifyDataSetChanged.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.RSumBean;

import java.util.List;

/**
 * The orders put on hold: order number, time, total, member card and cashier. The list is kept
 * by reference.
 */
public class RSumAdapter extends BaseAdapter {
    private Context context;
    private List<RSumBean> sums;

    public RSumAdapter(Context context, List<RSumBean> sums) {
        this.context = context;
        this.sums = sums;
    }

    @Override
    public int getCount() {
        return sums.size();
    }

    @Override
    public Object getItem(int position) {
        return sums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row builds a holder, so the five lookups happen once per row
        // view rather than once per bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_putup, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RSumBean sum = sums.get(position);
        holder.no.setText(sum.getRNo());
        holder.time.setText(sum.getsDateTime());
        // Only the total goes through concatenation to text; the other four getters go straight to
        // setText.
        holder.total.setText(sum.getTotal() + "");
        holder.member.setText(sum.getCustCode());
        holder.cashier.setText(sum.getCashierCode());
        return convertView;
    }

    /**
     * A static nested class, so it keeps no link to the adapter; there is one per row view.
     */
    static class ViewHolder {
        TextView no;
        TextView time;
        TextView total;
        TextView member;
        TextView cashier;

        ViewHolder(View view) {
            no = (TextView) view.findViewById(R.id.putup_item_no);
            time = (TextView) view.findViewById(R.id.putup_item_time);
            total = (TextView) view.findViewById(R.id.putup_item_total);
            member = (TextView) view.findViewById(R.id.putup_item_member);
            cashier = (TextView) view.findViewById(R.id.putup_item_cashier);
        }
    }
}
