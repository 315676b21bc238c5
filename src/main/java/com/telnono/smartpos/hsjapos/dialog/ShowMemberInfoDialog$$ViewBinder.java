/*
 * Connects the member-info layout to ShowMemberInfoDialog. bind stores the card-number field, the
 * list and the two buttons in the target and sends clicks on both buttons to the target's onClick.
 * unbind clears the four references.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class ShowMemberInfoDialog$$ViewBinder<T extends ShowMemberInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The dialog calls ButterKnife.bind(this) after setContentView, so source is the dialog itself
   * and lookups run against its content view. A missing id or a mismatched type fails here with an
   * error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_member_id, "field 'showMemberId'");
    target.showMemberId = finder.castView(view, R.id.show_member_id, "field 'showMemberId'");
    view = finder.findRequiredView(source, R.id.show_member_lv, "field 'showMemberLv'");
    target.showMemberLv = finder.castView(view, R.id.show_member_lv, "field 'showMemberLv'");
    view = finder.findRequiredView(source, R.id.select_card_but, "field 'selectCardBut' and method 'onClick'");
    target.selectCardBut = finder.castView(view, R.id.select_card_but, "field 'selectCardBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.select_card_back, "field 'selectCardBack' and method 'onClick'");
    target.selectCardBack = finder.castView(view, R.id.select_card_back, "field 'selectCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.showMemberId = null;
    target.showMemberLv = null;
    target.selectCardBut = null;
    target.selectCardBack = null;
  }
}
