/*
 * Backs a list of products being revised, with one row per entry in the caller's list. Each row
 * shows code, name, count, retail and purchase prices, a computed amount and further product
 * details. getView recycles rows through a ViewHolder kept as the row tag and fills each field
 * from the product at that position. It then derives the amount as (retail price − purchase price)
 * × count from the text it has just placed in the price and count fields. selectedPosition, set by
 * the caller, marks one row with a highlight color, and all other rows are painted white.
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
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.NumberUtil;

import java.util.List;

/**
 * 其它业务修改界面列表的适配器
 */
public class OtherBussinessRevisedAdapter extends BaseAdapter {
    private Context context;
    private List<OtherBussinessSelectProduct.TblRowBean> rowBeans;
    /**
     * -1 matches no position, so nothing is highlighted until the caller picks a row.
     */
    private int selectedPosition = -1;

    /**
     * The list is kept by reference and read on every getCount and getView call, so it must not be
     * null, and changes to it appear after a refresh.
     */
    public OtherBussinessRevisedAdapter(Context context, List<OtherBussinessSelectProduct.TblRowBean> rowBeans) {
        this.context = context;
        this.rowBeans = rowBeans;
    }

    @Override
    public int getCount() {
        return rowBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;

    }

    /**
     * Stores the index only. The highlight moves once the list rebinds its rows, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is a local here rather than a field, so each call uses only the holder
        // belonging to the row it returns.
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, and the list widget attaches the returned row itself.
            convertView = View.inflate(context, R.layout.other_bussiness_revised_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherBussinessSelectProduct.TblRowBean bussinessRevisedGoodsBean = rowBeans.get(position);

        // One-based, so position 0 shows 1. Evaluation runs left to right, so position + 1 is
        // added as an int before it becomes a string.
        holder.otherBussinessItmetv1.setText(position + 1 + "");//序号
        holder.otherBussinessItmetv2.setText(bussinessRevisedGoodsBean.getProdCode());//品号
        holder.otherBussinessItmetv3.setText(bussinessRevisedGoodsBean.getProdName());//品名
        // Concatenating with an empty string turns the getter's value into text whatever its type.
        // If the getter returns a null reference, the field shows the word null.
        holder.otherBussinessItmetv4.setText("" + bussinessRevisedGoodsBean.getKCcount());//数量
        holder.otherBussinessItmetv5.setText("" + bussinessRevisedGoodsBean.getPrice());//零售价
        holder.otherBussinessItmetv6.setText("" + bussinessRevisedGoodsBean.getProPrice());//进货价
        // 金额=（零售价-进货价）x数量
        String s = holder.otherBussinessItmetv5.getText().toString().trim();
        String x = holder.otherBussinessItmetv6.getText().toString().trim();
        // This is the difference per unit: for example, retail 5.5 and purchase 3.2 give 2.3.
        double one1 = DecimalUtil.subtractToTwoDecimals(NumberUtil.parseDouble(s), NumberUtil.parseDouble(x));
        String s1 = holder.otherBussinessItmetv4.getText().toString().trim();
        // Multiplies the count by that difference. With a count of 2, the example amount becomes
        // 4.6, which the next line writes to the amount field.
        double s2 = DecimalUtil.multiplyToTwoDecimals(NumberUtil.parseDouble(s1), one1);
        holder.otherBussinessItmetv7.setText("" + s2);
        holder.otherBussinessItmetv8.setText(bussinessRevisedGoodsBean.getBarCode());//条码
        holder.otherBussinessItmetv9.setText(bussinessRevisedGoodsBean.getAidCode());//编码
        holder.otherBussinessItmetv10.setText(bussinessRevisedGoodsBean.getDepCode());//代码
        holder.otherBussinessItmetv12.setText(bussinessRevisedGoodsBean.getSpec());//规格
        holder.otherBussinessItmetv13.setText(bussinessRevisedGoodsBean.getProdAdr());//产地
        holder.otherBussinessItmetv14.setText(bussinessRevisedGoodsBean.getProdMemo());//备注
        // Both branches are needed because recycled rows carry their old background. The white
        // branch clears the highlight from a row reused at an unselected position.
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
     * Static and package-private, so it holds no reference to the adapter. Its fields are filled
     * by the matching binder in this package when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.other_bussiness_itmetv1)
        TextView otherBussinessItmetv1;     //序号
        @Bind(R.id.other_bussiness_itmetv2)
        TextView otherBussinessItmetv2;      //品号
        @Bind(R.id.other_bussiness_itmetv3)
        TextView otherBussinessItmetv3;      //品名
        @Bind(R.id.other_bussiness_itmetv4)
        TextView otherBussinessItmetv4;      //数量
        @Bind(R.id.other_bussiness_itmetv5)
        TextView otherBussinessItmetv5;      //零售价
        @Bind(R.id.other_bussiness_itmetv6)
        TextView otherBussinessItmetv6;      //进货价
        @Bind(R.id.other_bussiness_itmetv7)
        TextView otherBussinessItmetv7;      //金额
        @Bind(R.id.other_bussiness_itmetv8)
        TextView otherBussinessItmetv8;       //条码
        @Bind(R.id.other_bussiness_itmetv9)
        TextView otherBussinessItmetv9;      //编码
        @Bind(R.id.other_bussiness_itmetv10)
        TextView otherBussinessItmetv10;      //代码
        @Bind(R.id.other_bussiness_itmetv11)
        TextView otherBussinessItmetv11;      //没用
        @Bind(R.id.other_bussiness_itmetv12)
        TextView otherBussinessItmetv12;      //规格
        @Bind(R.id.other_bussiness_itmetv13)
        TextView otherBussinessItmetv13;      //产地
        @Bind(R.id.other_bussiness_itmetv14)
        TextView otherBussinessItmetv14;      //备注
        @Bind(R.id.other_bussiness_revised_ll)
        LinearLayout linearLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
