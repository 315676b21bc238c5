/*
 * Fills and clears the five view fields of a DialogNoticeAdapter.ViewHolder, including the row
 * container ll whose background the adapter switches for the selected row.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class DialogNoticeAdapter$ViewHolder$$ViewBinder<T extends DialogNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted field description in its message, when a notice row
   * layout lacks one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sCode, "field 'sCode'");
    target.sCode = finder.castView(view, R.id.sCode, "field 'sCode'");
    view = finder.findRequiredView(source, R.id.sname, "field 'sname'");
    target.sname = finder.castView(view, R.id.sname, "field 'sname'");
    view = finder.findRequiredView(source, R.id.aidcode, "field 'aidcode'");
    target.aidcode = finder.castView(view, R.id.aidcode, "field 'aidcode'");
    view = finder.findRequiredView(source, R.id.subcode, "field 'subcode'");
    target.subcode = finder.castView(view, R.id.subcode, "field 'subcode'");
    view = finder.findRequiredView(source, R.id.dialog_notice_ll, "field 'll'");
    target.ll = finder.castView(view, R.id.dialog_notice_ll, "field 'll'");
  }

  /**
   * Releases the same five views that bind assigned.
   */
  @Override public void unbind(T target) {
    target.sCode = null;
    target.sname = null;
    target.aidcode = null;
    target.subcode = null;
    target.ll = null;
  }
}
