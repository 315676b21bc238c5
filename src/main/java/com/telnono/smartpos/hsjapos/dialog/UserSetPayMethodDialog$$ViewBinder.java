/*
 * Connects the payment-method dialog object to its inflated layout. bind looks up fifteen views by
 * resource id and stores each in the matching field of the dialog. For the fourteen buttons it
 * also attaches a click listener that forwards to the dialog's single onClick method. unbind
 * clears those same fields. bind has to run before the dialog reads any field or receives a click,
 * since the fields stay null until then.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Butter Knife finds this class by the target type's name plus the $$ViewBinder suffix when
 * ButterKnife.bind is called with a UserSetPayMethodDialog, so the class name must keep that form.
 */
public class UserSetPayMethodDialog$$ViewBinder<T extends UserSetPayMethodDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves each id inside it; the
   * quoted descriptions only feed error messages, naming the field and method that needed the
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException rather than returning null when the layout
    // has no view with this id, so a layout missing any of these views fails at bind time instead
    // of later with a null field.
    view = finder.findRequiredView(source, R.id.user_set_et, "field 'userSetEt'");
    // castView converts the plain View to the field's declared type; if the layout holds a view of
    // an incompatible class under this id, the failure is reported here with the same field
    // description.
    target.userSetEt = finder.castView(view, R.id.user_set_et, "field 'userSetEt'");
    view = finder.findRequiredView(source, R.id.user_set_7, "field 'userSet7' and method 'onClick'");
    target.userSet7 = finder.castView(view, R.id.user_set_7, "field 'userSet7'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap on a keypad key does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every button forwards to the same target.onClick, and the dialog tells them apart only
        // by view.getId(), so each id bound here must also appear in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_8, "field 'userSet8' and method 'onClick'");
    target.userSet8 = finder.castView(view, R.id.user_set_8, "field 'userSet8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_9, "field 'userSet9' and method 'onClick'");
    target.userSet9 = finder.castView(view, R.id.user_set_9, "field 'userSet9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_4, "field 'userSet4' and method 'onClick'");
    target.userSet4 = finder.castView(view, R.id.user_set_4, "field 'userSet4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_5, "field 'userSet5' and method 'onClick'");
    target.userSet5 = finder.castView(view, R.id.user_set_5, "field 'userSet5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_6, "field 'userSet6' and method 'onClick'");
    target.userSet6 = finder.castView(view, R.id.user_set_6, "field 'userSet6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_1, "field 'userSet1' and method 'onClick'");
    target.userSet1 = finder.castView(view, R.id.user_set_1, "field 'userSet1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_2, "field 'userSet2' and method 'onClick'");
    target.userSet2 = finder.castView(view, R.id.user_set_2, "field 'userSet2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_3, "field 'userSet3' and method 'onClick'");
    target.userSet3 = finder.castView(view, R.id.user_set_3, "field 'userSet3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_0, "field 'userSet0' and method 'onClick'");
    target.userSet0 = finder.castView(view, R.id.user_set_0, "field 'userSet0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete, OK, cancel and dismiss buttons are wired exactly like the digit keys, so any
    // difference in their behaviour lives entirely in the dialog's onClick.
    view = finder.findRequiredView(source, R.id.user_set_detele, "field 'userSetDetele' and method 'onClick'");
    target.userSetDetele = finder.castView(view, R.id.user_set_detele, "field 'userSetDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_ok, "field 'userSetOk' and method 'onClick'");
    target.userSetOk = finder.castView(view, R.id.user_set_ok, "field 'userSetOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_cancle, "field 'userSetCancle' and method 'onClick'");
    target.userSetCancle = finder.castView(view, R.id.user_set_cancle, "field 'userSetCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_set_dismiss, "field 'userSetDismiss' and method 'onClick'");
    target.userSetDismiss = finder.castView(view, R.id.user_set_dismiss, "field 'userSetDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null so the dialog no longer references the views;
   * the click listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.userSetEt = null;
    target.userSet7 = null;
    target.userSet8 = null;
    target.userSet9 = null;
    target.userSet4 = null;
    target.userSet5 = null;
    target.userSet6 = null;
    target.userSet1 = null;
    target.userSet2 = null;
    target.userSet3 = null;
    target.userSet0 = null;
    target.userSetDetele = null;
    target.userSetOk = null;
    target.userSetCancle = null;
    target.userSetDismiss = null;
  }
}
