/*
 * Connects the send-card dialog's layout to its fields. bind looks up eleven views by id in the
 * source, casts each one to its field's type and stores it, and gives the two radio buttons and
 * the two buttons a click listener. unbind sets the same eleven fields back to null. bind must run
 * after the dialog's content view is set, because every lookup is required.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SendCardInputInfoDialog$$ViewBinder<T extends SendCardInputInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // source layout. A renamed or removed view id therefore shows up at bind time instead of as a
    // null field later.
    view = finder.findRequiredView(source, R.id.send_card_et_phone, "field 'sendCardEtPhone'");
    target.sendCardEtPhone = finder.castView(view, R.id.send_card_et_phone, "field 'sendCardEtPhone'");
    view = finder.findRequiredView(source, R.id.send_card_et_name, "field 'sendCardEtName'");
    target.sendCardEtName = finder.castView(view, R.id.send_card_et_name, "field 'sendCardEtName'");
    view = finder.findRequiredView(source, R.id.send_card_et_id, "field 'sendCardEtId'");
    target.sendCardEtId = finder.castView(view, R.id.send_card_et_id, "field 'sendCardEtId'");
    view = finder.findRequiredView(source, R.id.send_card_et_birth, "field 'sendCardEtBirth'");
    target.sendCardEtBirth = finder.castView(view, R.id.send_card_et_birth, "field 'sendCardEtBirth'");
    view = finder.findRequiredView(source, R.id.send_card_man, "field 'sendCardMan' and method 'onClick'");
    target.sendCardMan = finder.castView(view, R.id.send_card_man, "field 'sendCardMan'");
    // Each listener forwards to the single onClick method, which tells the four clickable views
    // apart by their id. The debouncing listener drops a second tap that arrives before the first
    // has been fully dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send_card_woman, "field 'sendCardWoman' and method 'onClick'");
    target.sendCardWoman = finder.castView(view, R.id.send_card_woman, "field 'sendCardWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send_card_et_address, "field 'sendCardEtAddress'");
    target.sendCardEtAddress = finder.castView(view, R.id.send_card_et_address, "field 'sendCardEtAddress'");
    view = finder.findRequiredView(source, R.id.send_card_et_email, "field 'sendCardEtEmail'");
    target.sendCardEtEmail = finder.castView(view, R.id.send_card_et_email, "field 'sendCardEtEmail'");
    view = finder.findRequiredView(source, R.id.send_card_et_remarks, "field 'sendCardEtRemarks'");
    target.sendCardEtRemarks = finder.castView(view, R.id.send_card_et_remarks, "field 'sendCardEtRemarks'");
    view = finder.findRequiredView(source, R.id.send_card_butok, "field 'sendCardButok' and method 'onClick'");
    target.sendCardButok = finder.castView(view, R.id.send_card_butok, "field 'sendCardButok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send_card_butdis, "field 'sendCardButdis' and method 'onClick'");
    target.sendCardButdis = finder.castView(view, R.id.send_card_butdis, "field 'sendCardButdis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the references lets the views be released once the dialog goes away. After this call
   * the target's view fields must not be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.sendCardEtPhone = null;
    target.sendCardEtName = null;
    target.sendCardEtId = null;
    target.sendCardEtBirth = null;
    target.sendCardMan = null;
    target.sendCardWoman = null;
    target.sendCardEtAddress = null;
    target.sendCardEtEmail = null;
    target.sendCardEtRemarks = null;
    target.sendCardButok = null;
    target.sendCardButdis = null;
  }
}
