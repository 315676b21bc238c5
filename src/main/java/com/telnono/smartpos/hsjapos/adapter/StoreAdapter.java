/*
 * Binds StoreBean.TblRowBean rows to a list view with the recycling pattern used by the other
 * adapters. item_store is inflated only when no view is passed in, and its code and name TextViews
 * are kept in a ViewHolder stored as the tag. Each call fills both fields from the row at that
 * position.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.StoreBean;

import java.util.List;

/**
 * The stores to choose from: code and name, in the order of the given list.
 */
public class StoreAdapter extends BaseAdapter {
    private Context context;
    private List<StoreBean.TblRowBean> stores;

    public StoreAdapter(Context context, List<StoreBean.TblRowBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and tagged; a recycled row reuses its tagged holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreBean.TblRowBean store = stores.get(position);
        holder.code.setText(store.getSCode());
        holder.name.setText(store.getSname());
        return convertView;
    }

    /**
     * Caches the two TextViews so that rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView code;
        TextView name;

        ViewHolder(View view) {
            code = (TextView) view.findViewById(R.id.store_item_code);
            name = (TextView) view.findViewById(R.id.store_item_name);
        }
    }
}
