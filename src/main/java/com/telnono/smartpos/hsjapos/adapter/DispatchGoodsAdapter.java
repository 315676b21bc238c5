/*
 * Shows a list of product rows, one per OtherBussinessSelectProduct.TblRowBean, each with a
 * running number and with one selected row highlighted. getView recycles rows through the
 * ViewHolder kept in each row's tag and stores the bean for the position in currentItem. It then
 * copies several of that bean's values into the numbered text views. The selection index is set
 * from outside with setSelectedPosition and read back in getView to choose the row colour.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;

import java.util.List;

public class DispatchGoodsAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it only holds the most recently bound row, not the
     * selected one.
     */
    private OtherBussinessSelectProduct.TblRowBean currentItem;
    /**
     * -1 means no row is highlighted, since no position is negative.
     */
    private int selectedPosition = -1;
    private Context context;
    /**
     * The caller's list is kept by reference. getCount and getView read it each time, so changes
     * show after the widget rebinds.
     */
    private List<OtherBussinessSelectProduct.TblRowBean> items;

    public DispatchGoodsAdapter(Context ctx, List<OtherBussinessSelectProduct.TblRowBean> items) {
        this.context = ctx;
        this.items = items;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw by itself; call notifyDataSetChanged or otherwise rebind rows for the new
     * highlight to appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its holder saved as the tag. A recycled
        // row gives back its holder, so the id lookups are not repeated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dispatch_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first column is a 1-based row number: position 0 shows "1" and position 9 shows
        // "10".
        holder.dispatchItemTv1.setText((position + 1) + "");
        currentItem = items.get(position);
        holder.dispatchItemTv2.setText(currentItem.getProdCode());
        holder.dispatchItemTv3.setText(currentItem.getProdName());
        holder.dispatchItemTv4.setText(currentItem.getPackUnit());//包装
        // The quantity from getCountM is read once and shown in tv6, tv8, tv12 and tv13, while
        // tv7, tv9 and tv14 always show "0".
        String countM = currentItem.getCountM();
        holder.dispatchItemTv6.setText(countM);
        holder.dispatchItemTv7.setText("0");
        holder.dispatchItemTv8.setText(countM);
        holder.dispatchItemTv9.setText("0");
        holder.dispatchItemTv10.setText(currentItem.getProdMemo());
        holder.dispatchItemTv12.setText(countM);
        holder.dispatchItemTv13.setText(countM);
        holder.dispatchItemTv14.setText("0");
        holder.dispatchItemTv20.setText(currentItem.getBarCode());
        holder.dispatchItemTv21.setText(currentItem.getAidCode());
        holder.dispatchItemTv22.setText(currentItem.getDepCode());
        holder.dispatchItemTv23.setText(currentItem.getSpec());
        holder.dispatchItemTv24.setText(currentItem.getProdAdr());

        // Both colours are set every time because a recycled row may still show the highlight of
        // its earlier position.
        if(selectedPosition == position){
            holder.ll.setBackgroundColor(Color.parseColor("#ff6501"));
        }else{
            holder.ll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.other_bussiness3_ll)
        LinearLayout ll;
        @Bind(R.id.dispatch_item_tv1)
        TextView dispatchItemTv1;
        @Bind(R.id.dispatch_item_tv2)
        TextView dispatchItemTv2;
        @Bind(R.id.dispatch_item_tv3)
        TextView dispatchItemTv3;
        @Bind(R.id.dispatch_item_tv4)
        TextView dispatchItemTv4;
        @Bind(R.id.dispatch_item_tv5)
        TextView dispatchItemTv5;
        @Bind(R.id.dispatch_item_tv6)
        TextView dispatchItemTv6;
        @Bind(R.id.dispatch_item_tv7)
        TextView dispatchItemTv7;
        @Bind(R.id.dispatch_item_tv8)
        TextView dispatchItemTv8;
        @Bind(R.id.dispatch_item_tv9)
        TextView dispatchItemTv9;
        @Bind(R.id.dispatch_item_tv10)
        TextView dispatchItemTv10;
        @Bind(R.id.dispatch_item_tv11)
        TextView dispatchItemTv11;
        @Bind(R.id.dispatch_item_tv12)
        TextView dispatchItemTv12;
        @Bind(R.id.dispatch_item_tv13)
        TextView dispatchItemTv13;
        @Bind(R.id.dispatch_item_tv14)
        TextView dispatchItemTv14;
        @Bind(R.id.dispatch_item_tv15)
        TextView dispatchItemTv15;
        @Bind(R.id.dispatch_item_tv16)
        TextView dispatchItemTv16;
        @Bind(R.id.dispatch_item_tv17)
        TextView dispatchItemTv17;
        @Bind(R.id.dispatch_item_tv18)
        TextView dispatchItemTv18;
        @Bind(R.id.dispatch_item_tv19)
        TextView dispatchItemTv19;
        @Bind(R.id.dispatch_item_tv20)
        TextView dispatchItemTv20;
        @Bind(R.id.dispatch_item_tv21)
        TextView dispatchItemTv21;
        @Bind(R.id.dispatch_item_tv22)
        TextView dispatchItemTv22;
        @Bind(R.id.dispatch_item_tv23)
        TextView dispatchItemTv23;
        @Bind(R.id.dispatch_item_tv24)
        TextView dispatchItemTv24;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
