/*
 * Shows the rows of one RevisedNoticeBean in a list and highlights at most one of them. getCount
 * and getView both read notice.getTblRow(), so that table must be non-null before the list is
 * shown. getView recycles rows through the tagged ViewHolder and writes four text fields, then
 * colours the row container according to selectedPosition.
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
import com.telnono.smartpos.hsjapos.bean.RevisedNoticeBean;

public class DialogNoticeAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row. Positions start at 0, so -1 matches no position and nothing is
     * highlighted at first.
     */
    private int selectedPosition = -1;
    private Context context;
    private RevisedNoticeBean notice;

    public DialogNoticeAdapter(Context ctx, RevisedNoticeBean notcie) {
        this.context = ctx;
        this.notice = notcie;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the colour changes when getView next runs, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return notice.getTblRow().size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dialog_notice_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RevisedNoticeBean.TblRowBean bean = notice.getTblRow().get(position);
        holder.sCode.setText(bean.getSCode());
        holder.sname.setText(bean.getSname());
        holder.aidcode.setText(bean.getAidcode());
        holder.subcode.setText(bean.getSubcode());
        // Both branches set a colour because a recycled row may still carry the highlight from the
        // position it showed before.
        if(selectedPosition == position){
            holder.ll.setBackgroundColor(Color.parseColor("#ff6501"));
        }else{
            holder.ll.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.dialog_notice_ll)
        LinearLayout ll;
        @Bind(R.id.sCode)
        TextView sCode;
        @Bind(R.id.sname)
        TextView sname;
        @Bind(R.id.aidcode)
        TextView aidcode;
        @Bind(R.id.subcode)
        TextView subcode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
