/*
 * Binds the single list view of the bar-code selection layout to SelectBarCode.lv when show calls
 * ButterKnife.bind, and clears that field in unbind; it attaches no click handlers.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class SelectBarCode$$ViewBinder<T extends com.telnono.smartpos.hsjapos.dialog.SelectBarCode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
