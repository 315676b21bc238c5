/*
 * Feeds a list widget with one row per product in the list handed to the constructor, showing that
 * product's fields as text in an inflated row. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag. It fills the text views from the product at that position, then paints
 * the row at selectedPosition with a highlight color and every other row white. The caller owns
 * both the list and the selected index, and the adapter only reads them when rows are drawn.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class OtherBusinessRequestAdapter extends BaseAdapter {
    private Context context;
    private List<OtherBussinessSelectProduct.TblRowBean> rowBeans;
    /**
     * -1 matches no row, since positions start at 0, so no row is highlighted until a caller sets
     * an index.
     */
    private int selectedPosition = -1;
    /**
     * Holds the holder of the row most recently passed through getView, which is not necessarily
     * the selected or a visible row. Every getView call overwrites it.
     */
    private ViewHolder holder;
    /**
     * Keeps the caller's list by reference, so rows added or removed there appear once the widget
     * refreshes. getCount reads its size on each call, so the list must not be null.
     */
    public OtherBusinessRequestAdapter(Context context, List<OtherBussinessSelectProduct.TblRowBean> rowBeans) {
        this.context = context;
        this.rowBeans = rowBeans;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows are repainted the next time getView runs for them, so the
     * highlight moves on screen only after the adapter is refreshed, for example with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return rowBeans.size();
    }

    /**
     * Returns null for every position, so callers cannot read products through the adapter and
     * must use the list they passed in. getItemId likewise returns 0 for all rows.
     */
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
        // A null convertView means no recycled row is available. A new row is inflated and its
        // holder is attached as the tag, so a later reuse can skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_requestgood_add_view, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OtherBussinessSelectProduct.TblRowBean billlRowBean = rowBeans.get(position);

        // Shows the zero-based position, so the first row reads 0.
        holder.otherbusinessAdapterEt1.setText(String.valueOf(position));//序号
        holder.otherbusinessAdapterEt2.setText(billlRowBean.getProdCode());//品号
        holder.otherbusinessAdapterEt3.setText(billlRowBean.getProdName());//品名
        holder.otherbusinessAdapterEt4.setText(billlRowBean.getPackUnit());//单位
        // A null or empty count is shown as 1, and the bean itself is left unchanged.
        String countM = billlRowBean.getCountM();
        if (TextUtils.isEmpty(countM)) {
            countM = "1";
        }
        holder.otherbusinessAdapterEt6.setText(countM);//数量
        holder.otherbusinessAdapterEt7.setText(billlRowBean.getProdMemo());
        holder.otherbusinessAdapterEt8.setText(billlRowBean.getBarCode());//条码
        holder.otherbusinessAdapterEt9.setText(billlRowBean.getAidCode());//编码
        holder.otherbusinessAdapterEt10.setText(billlRowBean.getSpec());//规格
        holder.otherbusinessAdapterEt11.setText(billlRowBean.getProdAdr());//货位
        // Both branches set a color because rows are recycled. Without the white branch, a reused
        // row that was once selected would keep the highlight at its new position.
        if (selectedPosition == position) {
            //选定的item背景
            holder.linearLayout.setBackgroundColor(Color.parseColor("#ff6501"));

        } else {
            //没选中的item背景
            holder.linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        return convertView;
    }
    /**
     * Returns whatever holder the last getView call used, and null before any row has been drawn.
     */
    public ViewHolder getHolder(){
        return holder;
    }
    public class ViewHolder {
        @Bind(R.id.otherbusiness_adapter_et1)
        public TextView otherbusinessAdapterEt1;     //序号
        @Bind(R.id.otherbusiness_adapter_et2)
        public TextView otherbusinessAdapterEt2;       //品号
        @Bind(R.id.otherbusiness_adapter_et3)
        public TextView otherbusinessAdapterEt3;      //品名
        @Bind(R.id.otherbusiness_adapter_et4)
        public TextView otherbusinessAdapterEt4;       //单位
        @Bind(R.id.otherbusiness_adapter_et6)
        public TextView otherbusinessAdapterEt6;        //数量
        @Bind(R.id.otherbusiness_adapter_et7)
        public TextView otherbusinessAdapterEt7;      //备注
        @Bind(R.id.otherbusiness_adapter_et8)
        public TextView otherbusinessAdapterEt8;      //条码
        @Bind(R.id.otherbusiness_adapter_et9)
        public TextView otherbusinessAdapterEt9;      //编码
        @Bind(R.id.otherbusiness_adapter_et10)
        public TextView otherbusinessAdapterEt10;      //规格
        @Bind(R.id.otherbusiness_adapter_et11)
        public TextView otherbusinessAdapterEt11;      //货位
        @Bind(R.id.otherbusiness_adapter_ll)
        public LinearLayout linearLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
