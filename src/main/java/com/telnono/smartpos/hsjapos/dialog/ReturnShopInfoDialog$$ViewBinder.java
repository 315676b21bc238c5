/*
 * Connects the views of the return-info dialog layout to the fields of a ReturnShopInfoDialog and
 * sends every button click to that dialog's single onClick method. bind looks up each of the
 * sixteen views by id, casts it into the matching field, and gives each of the fourteen buttons a
 * DebouncingOnClickListener that forwards to target.onClick; the two text fields get no listener.
 * unbind clears every field that bind set. ButterKnife.bind in the dialog's createView runs this
 * against the freshly shown layout, so that layout must contain every id used here.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class ReturnShopInfoDialog$$ViewBinder<T extends com.telnono.smartpos.hsjapos.dialog.ReturnShopInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind; the finder searches it for each id, and
   * the fields are filled in the order the lookups run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent from the
    // layout or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.return_date, "field 'returnDate'");
    target.returnDate = finder.castView(view, R.id.return_date, "field 'returnDate'");
    view = finder.findRequiredView(source, R.id.return_tendpay_code, "field 'returnTendpayCode'");
    target.returnTendpayCode = finder.castView(view, R.id.return_tendpay_code, "field 'returnTendpayCode'");
    // The description names both a field and a method because this view is stored and also
    // receives a click listener.
    view = finder.findRequiredView(source, R.id.return_info_7, "field 'returnInfo7' and method 'onClick'");
    target.returnInfo7 = finder.castView(view, R.id.return_info_7, "field 'returnInfo7'");
    // DebouncingOnClickListener ignores a click that arrives before a runnable it posts to the
    // view has re-enabled clicks, so a burst of taps is not all delivered at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every button forwards to the same onClick, which tells the buttons apart by view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_8, "field 'returnInfo8' and method 'onClick'");
    target.returnInfo8 = finder.castView(view, R.id.return_info_8, "field 'returnInfo8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_9, "field 'returnInfo9' and method 'onClick'");
    target.returnInfo9 = finder.castView(view, R.id.return_info_9, "field 'returnInfo9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_4, "field 'returnInfo4' and method 'onClick'");
    target.returnInfo4 = finder.castView(view, R.id.return_info_4, "field 'returnInfo4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_5, "field 'returnInfo5' and method 'onClick'");
    target.returnInfo5 = finder.castView(view, R.id.return_info_5, "field 'returnInfo5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_6, "field 'returnInfo6' and method 'onClick'");
    target.returnInfo6 = finder.castView(view, R.id.return_info_6, "field 'returnInfo6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_1, "field 'returnInfo1' and method 'onClick'");
    target.returnInfo1 = finder.castView(view, R.id.return_info_1, "field 'returnInfo1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_2, "field 'returnInfo2' and method 'onClick'");
    target.returnInfo2 = finder.castView(view, R.id.return_info_2, "field 'returnInfo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_3, "field 'returnInfo3' and method 'onClick'");
    target.returnInfo3 = finder.castView(view, R.id.return_info_3, "field 'returnInfo3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_0, "field 'returnInfo0' and method 'onClick'");
    target.returnInfo0 = finder.castView(view, R.id.return_info_0, "field 'returnInfo0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four action buttons (delete, ok, cancle, dismiss) are wired the same way as the digits
    // and reach the same onClick.
    view = finder.findRequiredView(source, R.id.return_info_delete, "field 'returnInfoDelete' and method 'onClick'");
    target.returnInfoDelete = finder.castView(view, R.id.return_info_delete, "field 'returnInfoDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_ok, "field 'returnInfoOk' and method 'onClick'");
    target.returnInfoOk = finder.castView(view, R.id.return_info_ok, "field 'returnInfoOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_cancle, "field 'returnInfoCancle' and method 'onClick'");
    target.returnInfoCancle = finder.castView(view, R.id.return_info_cancle, "field 'returnInfoCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_dismiss, "field 'returnInfoDismiss' and method 'onClick'");
    target.returnInfoDismiss = finder.castView(view, R.id.return_info_dismiss, "field 'returnInfoDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.returnDate = null;
    target.returnTendpayCode = null;
    target.returnInfo7 = null;
    target.returnInfo8 = null;
    target.returnInfo9 = null;
    target.returnInfo4 = null;
    target.returnInfo5 = null;
    target.returnInfo6 = null;
    target.returnInfo1 = null;
    target.returnInfo2 = null;
    target.returnInfo3 = null;
    target.returnInfo0 = null;
    target.returnInfoDelete = null;
    target.returnInfoOk = null;
    target.returnInfoCancle = null;
    target.returnInfoDismiss = null;
  }
}
