/*
 * Connects the member-information dialog's views to the fields of a MemberInfotionDiaolog by
 * resource id. The bind method stores four label and value pairs of text views, for name, card
 * number, balance and points, plus the back button. Only the back button gets a click listener,
 * which forwards to the target's onClick. The unbind method clears the same nine fields.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class MemberInfotionDiaolog$$ViewBinder<T extends MemberInfotionDiaolog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the description, when an id is missing from the layout. The
   * dialog must therefore have set its content view before binding, which onCreate does.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_info_name, "field 'dialogInfoName'");
    target.dialogInfoName = finder.castView(view, R.id.dialog_info_name, "field 'dialogInfoName'");
    view = finder.findRequiredView(source, R.id.dialog_info_name_text, "field 'dialogInfoNameText'");
    target.dialogInfoNameText = finder.castView(view, R.id.dialog_info_name_text, "field 'dialogInfoNameText'");
    view = finder.findRequiredView(source, R.id.dialog_info_cardnum, "field 'dialogInfoCardnum'");
    target.dialogInfoCardnum = finder.castView(view, R.id.dialog_info_cardnum, "field 'dialogInfoCardnum'");
    view = finder.findRequiredView(source, R.id.dialog_info_cardnum_text, "field 'dialogInfoCardnumText'");
    target.dialogInfoCardnumText = finder.castView(view, R.id.dialog_info_cardnum_text, "field 'dialogInfoCardnumText'");
    view = finder.findRequiredView(source, R.id.dialog_info_money, "field 'dialogInfoMoney'");
    target.dialogInfoMoney = finder.castView(view, R.id.dialog_info_money, "field 'dialogInfoMoney'");
    view = finder.findRequiredView(source, R.id.dialog_info_moneytext, "field 'dialogInfoMoneytext'");
    target.dialogInfoMoneytext = finder.castView(view, R.id.dialog_info_moneytext, "field 'dialogInfoMoneytext'");
    view = finder.findRequiredView(source, R.id.dialog_info_jf, "field 'dialogInfoJf'");
    target.dialogInfoJf = finder.castView(view, R.id.dialog_info_jf, "field 'dialogInfoJf'");
    view = finder.findRequiredView(source, R.id.dialog_info_jf_text, "field 'dialogInfoJfText'");
    target.dialogInfoJfText = finder.castView(view, R.id.dialog_info_jf_text, "field 'dialogInfoJfText'");
    view = finder.findRequiredView(source, R.id.dialog_info_back, "field 'dialogInfoBack' and method 'onClick'");
    target.dialogInfoBack = finder.castView(view, R.id.dialog_info_back, "field 'dialogInfoBack'");
    // The debouncing listener ignores clicks in quick succession, so a double tap calls dismiss
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.dialogInfoName = null;
    target.dialogInfoNameText = null;
    target.dialogInfoCardnum = null;
    target.dialogInfoCardnumText = null;
    target.dialogInfoMoney = null;
    target.dialogInfoMoneytext = null;
    target.dialogInfoJf = null;
    target.dialogInfoJfText = null;
    target.dialogInfoBack = null;
  }
}
