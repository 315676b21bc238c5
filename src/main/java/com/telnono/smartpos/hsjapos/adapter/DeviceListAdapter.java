/*
 * Feeds a list of device names: count and items come straight from the list, ids are positions,
 * and getView reuses a recycled row or inflates item_device before setting its one text view. The
 * list is kept by reference, so additions show after notifyDataSetChanged.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;

import java.util.List;

/**
 * The external USB devices to choose from, one name per row.
 */
public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<String> devices;

    public DeviceListAdapter(Context context, List<String> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device, null);
        }
        // With no ViewHolder, the text view is looked up on every bind, recycled rows included.
        TextView name = (TextView) convertView.findViewById(R.id.device_item_name);
        name.setText(devices.get(position));
        return convertView;
    }
}
