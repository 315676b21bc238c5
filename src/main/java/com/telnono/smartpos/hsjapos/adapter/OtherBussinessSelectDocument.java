/*
 * Feeds a list of document rows: count and items come from the list, the id is the position, and
 * getView binds six columns of one TblRowBean to a recycled or freshly inflated row. The
 * ViewHolder stored as the row's tag caches the six views, so later binds skip findViewById.
 * Changes to the list show after notifyDataSetChanged.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.SelectDocumentsBean;

import java.util.List;

/**
 * The documents found by a query: form number, date, department, checker, total and maker. The
 * list is kept by reference.
 */
public class OtherBussinessSelectDocument extends BaseAdapter {
    private Context context;
    private List<SelectDocumentsBean.TblRowBean> documents;

    public OtherBussinessSelectDocument(Context context, List<SelectDocumentsBean.TblRowBean> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated and gets its
        // holder as its tag, which the else branch reads back on later calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_document, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectDocumentsBean.TblRowBean document = documents.get(position);
        holder.formNo.setText(document.getFormno());
        holder.date.setText(document.getFormDate());
        holder.dep.setText(document.getDepName());
        holder.checker.setText(document.getCheckName());
        // The total becomes text by concatenation; a bare int handed to setText would be read as a
        // resource id.
        holder.total.setText(document.getTotal() + "");
        holder.maker.setText(document.getFormMaker());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; each instance lives as the tag of one row
     * view.
     */
    static class ViewHolder {
        TextView formNo;
        TextView date;
        TextView dep;
        TextView checker;
        TextView total;
        TextView maker;

        ViewHolder(View view) {
            formNo = (TextView) view.findViewById(R.id.document_item_form_no);
            date = (TextView) view.findViewById(R.id.document_item_date);
            dep = (TextView) view.findViewById(R.id.document_item_dep);
            checker = (TextView) view.findViewById(R.id.document_item_checker);
            total = (TextView) view.findViewById(R.id.document_item_total);
            maker = (TextView) view.findViewById(R.id.document_item_maker);
        }
    }
}
