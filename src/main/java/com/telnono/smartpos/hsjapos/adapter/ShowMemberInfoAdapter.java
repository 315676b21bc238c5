/*
 * Feeds a list of card rows from a list kept by reference, with the position as id. getView reuses
 * a recycled row's tagged ViewHolder or inflates item_member_card, fills five columns, and sets
 * the row's background by comparing its position with selectedPosition. A matching row is painted
 * orange and each other row white. Unlike ProductAdapter, the stored index is never checked
 * against the list size.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.SendCardInfoBean;

import java.util.List;

/**
 * The member cards found: face number, card type, face value, stored value and end date, with the
 * card that matches the search highlighted. The list is kept by reference.
 */
public class ShowMemberInfoAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<SendCardInfoBean.TblRowBean> cards;

    /**
     * The argument order is list first, then context, the reverse of the other adapters.
     */
    public ShowMemberInfoAdapter(List<SendCardInfoBean.TblRowBean> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    /**
     * Only stores the index; the caller redraws the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        // Any int is accepted. A value outside 0 to count-1 matches no position, so every row
        // stays white, the same as -1.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendCardInfoBean.TblRowBean card = cards.get(position);
        holder.faceNo.setText(card.getCardFaceNo());
        holder.type.setText(card.getCardTypeName());
        // Face value and stored value are made text by concatenation with an empty string.
        holder.parValue.setText(card.getParValue() + "");
        holder.stored.setText(card.getParRmbValue() + "");
        holder.endDate.setText(card.getEndDate());
        // Each bind sets the background both ways, because a recycled row may still carry the
        // orange of the position it showed before.
        if (selectedPosition == position) {
            holder.ll.setBackgroundColor(Color.parseColor("#ff6501"));
        } else {
            holder.ll.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout ll;
        TextView faceNo;
        TextView type;
        TextView parValue;
        TextView stored;
        TextView endDate;

        ViewHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.member_card_item_ll);
            faceNo = (TextView) view.findViewById(R.id.member_card_item_face_no);
            type = (TextView) view.findViewById(R.id.member_card_item_type);
            parValue = (TextView) view.findViewById(R.id.member_card_item_par_value);
            stored = (TextView) view.findViewById(R.id.member_card_item_stored);
            endDate = (TextView) view.findViewById(R.id.member_card_item_end_date);
        }
    }
}
