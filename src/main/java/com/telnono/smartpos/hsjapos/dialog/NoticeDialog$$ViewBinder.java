/*
 * Binds the notice list and its confirm button from the NoticeDialog layout to the dialog's fields
 * through ButterKnife, forwarding confirm clicks to NoticeDialog.onClick; unbind nulls both fields
 * again.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class NoticeDialog$$ViewBinder<T extends NoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list gets no click listener here, because NoticeDialog sets its item listener itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.dialog_notice_lv, "field 'dialogNoticeLv'");
    target.dialogNoticeLv = finder.castView(view, R.id.dialog_notice_lv, "field 'dialogNoticeLv'");
    view = finder.findRequiredView(source, R.id.dialog_notice_ok, "field 'dialogNoticeOk' and method 'onClick'");
    target.dialogNoticeOk = finder.castView(view, R.id.dialog_notice_ok, "field 'dialogNoticeOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogNoticeLv = null;
    target.dialogNoticeOk = null;
  }
}
