/*
 * Feeds a list of CategoryTableBean rows to a list widget, one row layout per bean. getCount sizes
 * the list from the bean list. getView either inflates a new row and stores its ViewHolder as the
 * row's tag, or reuses the holder from a recycled row, then writes the bean at that position into
 * the row's text views. CategoryTableAdapter$ViewHolder$$ViewBinder fills the holder's fields
 * through ButterKnife.bind.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.category.CategoryTableBean;

import java.util.List;

public class CategoryTableAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so changes to it appear once the
     * widget asks for views again.
     */
    private List<CategoryTableBean> beans;

    public CategoryTableAdapter(Context ctx, List<CategoryTableBean> bean) {
        this.context = ctx;
        this.beans = bean;
    }

    @Override
    public int getCount() {
        return beans.size();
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
        // A null convertView means no row can be recycled, so one is inflated and its holder kept
        // in the tag. Otherwise the tag set here earlier returns the holder without another id
        // lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.category_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns each value into a String, so setText shows it as text; an int passed
        // directly would be read as a string resource id.
        holder.categoryItemId.setText(beans.get(position).getId() + "");
        holder.categoryItemName.setText(beans.get(position).getName());
        holder.categoryItemSaleNum.setText(beans.get(position).getSaleNum() + "");
        holder.categoryItemSaleInPrice.setText(beans.get(position).getSaleInPrice() + "");
        holder.categoryItemSalePrice.setText(beans.get(position).getSalePrice() + "");
        holder.categoryItemBackPrice.setText(beans.get(position).getBackPrice() + "");
        holder.categoryItemDiscoutnPrice.setText(beans.get(position).getDiscountPrice() + "");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_ll)
        LinearLayout categoryLl;
        @Bind(R.id.category_item_id)
        TextView categoryItemId;
        @Bind(R.id.category_item_name)
        TextView categoryItemName;
        @Bind(R.id.category_item_sale_num)
        TextView categoryItemSaleNum;
        @Bind(R.id.category_item_sale_in_price)
        TextView categoryItemSaleInPrice;
        @Bind(R.id.category_item_sale_price)
        TextView categoryItemSalePrice;
        @Bind(R.id.category_item_back_price)
        TextView categoryItemBackPrice;
        @Bind(R.id.category_item_discoutn_price)
        TextView categoryItemDiscoutnPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
