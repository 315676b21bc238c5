/*
 * Binds the member card dialog's layout to the dialog's fields and sends its clicks to the dialog.
 * bind looks up each of fifteen view ids in source, casts the view to the field's declared type
 * and stores it on the target. Four of those views get a listener that forwards to the target's
 * single onClick: the read-card button, the checkbox, the query button and the give button.
 * onClick tells them apart by view id. unbind clears the same fifteen fields, so it must be
 * changed together with bind whenever a field is added or removed.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SelectMemberCardDialog$$ViewBinder<T extends SelectMemberCardDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * with an exception instead of leaving a null field. The quoted text is the description used in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each lookup, so a click listener has to be attached right
    // after its own lookup, before view is reassigned.
    view = finder.findRequiredView(source, R.id.select_card_et_num, "field 'selectCardEtNum'");
    target.selectCardEtNum = finder.castView(view, R.id.select_card_et_num, "field 'selectCardEtNum'");
    view = finder.findRequiredView(source, R.id.select_card_but_readcard, "field 'selectCardButReadcard' and method 'onClick'");
    target.selectCardButReadcard = finder.castView(view, R.id.select_card_but_readcard, "field 'selectCardButReadcard'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a double tap does not start two reader polls or two give actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.select_card_etType, "field 'selectCardEtType'");
    target.selectCardEtType = finder.castView(view, R.id.select_card_etType, "field 'selectCardEtType'");
    view = finder.findRequiredView(source, R.id.select_card_dateContent, "field 'selectCardDateContent'");
    target.selectCardDateContent = finder.castView(view, R.id.select_card_dateContent, "field 'selectCardDateContent'");
    view = finder.findRequiredView(source, R.id.select_card_rb, "field 'selectCardRb' and method 'onClick'");
    target.selectCardRb = finder.castView(view, R.id.select_card_rb, "field 'selectCardRb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.select_card_etMoney, "field 'selectCardEtMoney'");
    target.selectCardEtMoney = finder.castView(view, R.id.select_card_etMoney, "field 'selectCardEtMoney'");
    view = finder.findRequiredView(source, R.id.select_card_etActual, "field 'selectCardEtActual'");
    target.selectCardEtActual = finder.castView(view, R.id.select_card_etActual, "field 'selectCardEtActual'");
    view = finder.findRequiredView(source, R.id.select_card_etPwd, "field 'selectCardEtPwd'");
    target.selectCardEtPwd = finder.castView(view, R.id.select_card_etPwd, "field 'selectCardEtPwd'");
    view = finder.findRequiredView(source, R.id.select_card_et2PWD, "field 'selectCardEt2PWD'");
    target.selectCardEt2PWD = finder.castView(view, R.id.select_card_et2PWD, "field 'selectCardEt2PWD'");
    view = finder.findRequiredView(source, R.id.isrecharge, "field 'isrecharge'");
    target.isrecharge = finder.castView(view, R.id.isrecharge, "field 'isrecharge'");
    view = finder.findRequiredView(source, R.id.give_etIntegral, "field 'giveEtIntegral'");
    target.giveEtIntegral = finder.castView(view, R.id.give_etIntegral, "field 'giveEtIntegral'");
    view = finder.findRequiredView(source, R.id.select_card_paymethod, "field 'selectCardPaymethod'");
    target.selectCardPaymethod = finder.castView(view, R.id.select_card_paymethod, "field 'selectCardPaymethod'");
    view = finder.findRequiredView(source, R.id.select_card_spinner, "field 'selectCardSpinner'");
    target.selectCardSpinner = finder.castView(view, R.id.select_card_spinner, "field 'selectCardSpinner'");
    view = finder.findRequiredView(source, R.id.select_card_but, "field 'selectCardBut' and method 'onClick'");
    target.selectCardBut = finder.castView(view, R.id.select_card_but, "field 'selectCardBut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The confirm button is stored in the field give although its id is give_card; onClick
    // switches on the id, not on the field.
    view = finder.findRequiredView(source, R.id.give_card, "field 'give' and method 'onClick'");
    target.give = finder.castView(view, R.id.give_card, "field 'give'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls every field set in bind so the dialog drops its view references; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.selectCardEtNum = null;
    target.selectCardButReadcard = null;
    target.selectCardEtType = null;
    target.selectCardDateContent = null;
    target.selectCardRb = null;
    target.selectCardEtMoney = null;
    target.selectCardEtActual = null;
    target.selectCardEtPwd = null;
    target.selectCardEt2PWD = null;
    target.isrecharge = null;
    target.giveEtIntegral = null;
    target.selectCardPaymethod = null;
    target.selectCardSpinner = null;
    target.selectCardBut = null;
    target.give = null;
  }
}
