/*
 * Binds the promotion dialog's one ListView into bpListview, throwing if the view has no
 * bp_listview, and unbind clears that field so the shared dialog object drops the view.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class BPPromotionsDialog$$ViewBinder<T extends BPPromotionsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.bpListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.bp_listview, "field 'bpListview'"), R.id.bp_listview, "field 'bpListview'");
  }

  @Override
  public void unbind(T target) {
    target.bpListview = null;
  }
}
