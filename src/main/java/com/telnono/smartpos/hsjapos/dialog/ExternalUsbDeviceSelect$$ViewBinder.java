/*
 * Binds the device-selection dialog's container layout and its list view by id into the target's
 * fields, failing if either is absent or of the wrong type. unbind nulls both again.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class ExternalUsbDeviceSelect$$ViewBinder<T extends ExternalUsbDeviceSelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_exteral_ll, "field 'dialogExteralLl'");
    target.dialogExteralLl = finder.castView(view, R.id.dialog_exteral_ll, "field 'dialogExteralLl'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.dialogExteralLl = null;
    target.lv = null;
  }
}
