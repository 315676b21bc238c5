/*
 * Binds the views of the refund keypad dialog to its fields and sends their clicks to one handler.
 * bind finds each view by id in source and casts it into the matching field of target. For the
 * fourteen views other than the text field, it also attaches a debouncing listener that calls
 * target.onClick with the clicked view. unbind clears the same fifteen fields, so it must come
 * after bind, and the fields are null afterwards.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Holds no state of its own: every call works only on the target passed in, so one instance can
 * serve any dialog of this type.
 */
public class HuiRetPayDialog$$ViewBinder<T extends HuiRetPayDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in the fixed order below. The first id missing from source stops binding
   * with an exception, leaving earlier fields set and later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message when the id is missing or the view has
    // the wrong type. This text field gets no click listener.
    view = finder.findRequiredView(source, R.id.dialog_huipya_et, "field 'dialogHuipyaEt'");
    // castView checks the found view against the field's declared type, here EditText, and reports
    // a mismatch with the same description.
    target.dialogHuipyaEt = finder.castView(view, R.id.dialog_huipya_et, "field 'dialogHuipyaEt'");
    view = finder.findRequiredView(source, R.id.dialog_huipya_7, "field 'dialogHuipya7' and method 'onClick'");
    target.dialogHuipya7 = finder.castView(view, R.id.dialog_huipya_7, "field 'dialogHuipya7'");
    // Each listener is its own anonymous instance, but all of them forward to the same
    // target.onClick, which tells the keys apart by view id. The debouncing base class drops
    // clicks that arrive before the re-enable it posts to the main thread has run, so a fast
    // double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured as final, so this listener keeps calling the dialog it was bound to
        // even after unbind has nulled that dialog's fields.
        target.onClick(v);
      }
    });
    // The 8 key's id and field name are spelled differently from its neighbours, and both must
    // match the layout and the dialog's field exactly.
    view = finder.findRequiredView(source, R.id.diaolg_huipay_8, "field 'diaolgHuipay8' and method 'onClick'");
    target.diaolgHuipay8 = finder.castView(view, R.id.diaolg_huipay_8, "field 'diaolgHuipay8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_9, "field 'dialogHuipay9' and method 'onClick'");
    target.dialogHuipay9 = finder.castView(view, R.id.dialog_huipay_9, "field 'dialogHuipay9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_4, "field 'dialogHuipay4' and method 'onClick'");
    target.dialogHuipay4 = finder.castView(view, R.id.dialog_huipay_4, "field 'dialogHuipay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_5, "field 'dialogHuipay5' and method 'onClick'");
    target.dialogHuipay5 = finder.castView(view, R.id.dialog_huipay_5, "field 'dialogHuipay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_6, "field 'dialogHuipay6' and method 'onClick'");
    target.dialogHuipay6 = finder.castView(view, R.id.dialog_huipay_6, "field 'dialogHuipay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_1, "field 'dialogHuipay1' and method 'onClick'");
    target.dialogHuipay1 = finder.castView(view, R.id.dialog_huipay_1, "field 'dialogHuipay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_2, "field 'dialogHuipay2' and method 'onClick'");
    target.dialogHuipay2 = finder.castView(view, R.id.dialog_huipay_2, "field 'dialogHuipay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_3, "field 'dialogHuipay3' and method 'onClick'");
    target.dialogHuipay3 = finder.castView(view, R.id.dialog_huipay_3, "field 'dialogHuipay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_delete, "field 'dialogHuipayDelete' and method 'onClick'");
    target.dialogHuipayDelete = finder.castView(view, R.id.dialog_huipay_delete, "field 'dialogHuipayDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_0, "field 'dialogHuipay0' and method 'onClick'");
    target.dialogHuipay0 = finder.castView(view, R.id.dialog_huipay_0, "field 'dialogHuipay0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The select key starts the refund request in the dialog's handler, so debouncing here also
    // limits duplicate requests from rapid repeated taps.
    view = finder.findRequiredView(source, R.id.dialog_huipay_select, "field 'dialogHuipaySelect' and method 'onClick'");
    target.dialogHuipaySelect = finder.castView(view, R.id.dialog_huipay_select, "field 'dialogHuipaySelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_huipay_cancle, "field 'dialogHuipayCancle' and method 'onClick'");
    target.dialogHuipayCancle = finder.castView(view, R.id.dialog_huipay_cancle, "field 'dialogHuipayCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Dismiss and cancel are separate keys: the handler closes the dialog for dismiss and only
    // clears the input for cancel.
    view = finder.findRequiredView(source, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss' and method 'onClick'");
    target.dialogHuipayDismiss = finder.castView(view, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the fields in the same order bind set them. The click listeners attached during bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.dialogHuipyaEt = null;
    target.dialogHuipya7 = null;
    target.diaolgHuipay8 = null;
    target.dialogHuipay9 = null;
    target.dialogHuipay4 = null;
    target.dialogHuipay5 = null;
    target.dialogHuipay6 = null;
    target.dialogHuipay1 = null;
    target.dialogHuipay2 = null;
    target.dialogHuipay3 = null;
    target.dialogHuipayDelete = null;
    target.dialogHuipay0 = null;
    target.dialogHuipaySelect = null;
    target.dialogHuipayCancle = null;
    target.dialogHuipayDismiss = null;
  }
}
