/*
 * Binds the recharge dialog's layout views to its fields and routes their clicks to its onClick,
 * following Butter Knife's ViewBinder contract. bind looks up the entry field and the fourteen
 * keypad and action buttons from the source by id and assigns each to its field on the target. It
 * gives each button a debouncing listener that forwards to target.onClick. unbind later nulls the
 * same fifteen fields. bind must run after the dialog's content view is set, or the lookups fail.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The type bound, T extends ReChargeDialog, gives this binder direct access to the dialog's
 * package-private fields and its onClick; this works because both classes share a package.
 */
public class ReChargeDialog$$ViewBinder<T extends ReChargeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same steps: look it up by id, then cast it to the field's declared
   * type and assign it. The quoted description only appears in the exception message if that step
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, so a renamed or removed id
    // fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.dialog_recharg_et, "field 'dialogRechargEt'");
    target.dialogRechargEt = finder.castView(view, R.id.dialog_recharg_et, "field 'dialogRechargEt'");
    // The description names both the field and onClick because this view gets a field and a
    // listener. A missing view breaks both.
    view = finder.findRequiredView(source, R.id.dialog_recharg_7, "field 'dialogRecharg7' and method 'onClick'");
    target.dialogRecharg7 = finder.castView(view, R.id.dialog_recharg_7, "field 'dialogRecharg7'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // run, so a fast double tap on a digit appends it once. The same kind of listener is attached
    // to every button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_8, "field 'dialogRecharg8' and method 'onClick'");
    target.dialogRecharg8 = finder.castView(view, R.id.dialog_recharg_8, "field 'dialogRecharg8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_9, "field 'dialogRecharg9' and method 'onClick'");
    target.dialogRecharg9 = finder.castView(view, R.id.dialog_recharg_9, "field 'dialogRecharg9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_4, "field 'dialogRecharg4' and method 'onClick'");
    target.dialogRecharg4 = finder.castView(view, R.id.dialog_recharg_4, "field 'dialogRecharg4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_5, "field 'dialogRecharg5' and method 'onClick'");
    target.dialogRecharg5 = finder.castView(view, R.id.dialog_recharg_5, "field 'dialogRecharg5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_6, "field 'dialogRecharg6' and method 'onClick'");
    target.dialogRecharg6 = finder.castView(view, R.id.dialog_recharg_6, "field 'dialogRecharg6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_1, "field 'dialogRecharg1' and method 'onClick'");
    target.dialogRecharg1 = finder.castView(view, R.id.dialog_recharg_1, "field 'dialogRecharg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_2, "field 'dialogRecharg2' and method 'onClick'");
    target.dialogRecharg2 = finder.castView(view, R.id.dialog_recharg_2, "field 'dialogRecharg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_3, "field 'dialogRecharg3' and method 'onClick'");
    target.dialogRecharg3 = finder.castView(view, R.id.dialog_recharg_3, "field 'dialogRecharg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_left, "field 'dialogRechargLeft' and method 'onClick'");
    target.dialogRechargLeft = finder.castView(view, R.id.dialog_recharg_left, "field 'dialogRechargLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_0, "field 'dialogRecharg0' and method 'onClick'");
    target.dialogRecharg0 = finder.castView(view, R.id.dialog_recharg_0, "field 'dialogRecharg0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_recharg_detele, "field 'dialogRechargDetele' and method 'onClick'");
    target.dialogRechargDetele = finder.castView(view, R.id.dialog_recharg_detele, "field 'dialogRechargDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The OK button uses the same shared onClick. The dialog tells buttons apart by v.getId(), so
    // ids here must match the cases there.
    view = finder.findRequiredView(source, R.id.dialog_recharg_ok, "field 'dialogRechargOk' and method 'onClick'");
    target.dialogRechargOk = finder.castView(view, R.id.dialog_recharg_ok, "field 'dialogRechargOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the fourteen buttons. Unlike the other buttons, the entry field bound
    // first gets no click listener.
    view = finder.findRequiredView(source, R.id.dialog_recharg_dismiss, "field 'dialogRechargDismiss' and method 'onClick'");
    target.dialogRechargDismiss = finder.castView(view, R.id.dialog_recharg_dismiss, "field 'dialogRechargDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind clears the same fields bind set, in the same order. The click listeners stay on the
   * views themselves; only the target's references to the views are dropped.
   */
  @Override public void unbind(T target) {
    target.dialogRechargEt = null;
    target.dialogRecharg7 = null;
    target.dialogRecharg8 = null;
    target.dialogRecharg9 = null;
    target.dialogRecharg4 = null;
    target.dialogRecharg5 = null;
    target.dialogRecharg6 = null;
    target.dialogRecharg1 = null;
    target.dialogRecharg2 = null;
    target.dialogRecharg3 = null;
    target.dialogRechargLeft = null;
    target.dialogRecharg0 = null;
    target.dialogRechargDetele = null;
    target.dialogRechargOk = null;
    target.dialogRechargDismiss = null;
  }
}
