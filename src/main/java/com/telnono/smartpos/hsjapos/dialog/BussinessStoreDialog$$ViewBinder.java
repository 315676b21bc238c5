/*
 * Wires the dialog's store list view into its storeLv field when the dialog binds, and sets that
 * field back to null on unbind.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class BussinessStoreDialog$$ViewBinder<T extends BussinessStoreDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with the quoted field name, if the layout has no
    // store_lv view. This keeps the error from surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.store_lv, "field 'storeLv'");
    target.storeLv = (ListView) finder.castView(view, R.id.store_lv, "field 'storeLv'");
  }

  @Override public void unbind(T target) {
    target.storeLv = null;
  }
}
