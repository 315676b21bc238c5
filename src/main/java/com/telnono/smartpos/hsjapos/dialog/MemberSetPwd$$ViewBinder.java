/*
 * Binds the views of the member card password dialog into the dialog's fields after its layout is
 * set, and routes every keypad, backspace, clear, confirm and close button to the dialog's single
 * onClick handler. bind looks up each of the 17 views by resource id, casts it to the field's
 * declared type and stores it on the target. Fourteen of those views are buttons and also get a
 * click listener, so one method receives all button clicks. unbind sets every stored field back to
 * null.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Implements ButterKnife's ViewBinder contract for MemberSetPwd, so ButterKnife.bind(this) in the
 * dialog's onCreate ends up here; the field names it assigns must match the package-private fields
 * declared in the dialog.
 */
public class MemberSetPwd$$ViewBinder<T extends MemberSetPwd> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view from source through finder, then assigns it to target; the order of the
   * blocks follows the field declarations, and no block depends on another.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming this description if the layout has no view
    // with this id, so a renamed or removed id breaks the dialog as soon as it is created.
    view = finder.findRequiredView(source, R.id.dialog_setpwd_cardnum, "field 'dialogSetpwdCardnum'");
    // castView converts the found view to the field's type, EditText here and Button for the keys;
    // a layout whose view type does not match fails here rather than later in the dialog.
    target.dialogSetpwdCardnum = finder.castView(view, R.id.dialog_setpwd_cardnum, "field 'dialogSetpwdCardnum'");
    view = finder.findRequiredView(source, R.id.dialog_setpwd_oldpwd, "field 'dialogSetpwdOldpwd'");
    target.dialogSetpwdOldpwd = finder.castView(view, R.id.dialog_setpwd_oldpwd, "field 'dialogSetpwdOldpwd'");
    view = finder.findRequiredView(source, R.id.dialog_setpwd_newpwd, "field 'dialogSetpwdNewpwd'");
    target.dialogSetpwdNewpwd = finder.castView(view, R.id.dialog_setpwd_newpwd, "field 'dialogSetpwdNewpwd'");
    // The description mentions both the field and onClick because this view is both stored and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.dialog_setpwd_7, "field 'dialogSetpwd7' and method 'onClick'");
    target.dialogSetpwd7 = finder.castView(view, R.id.dialog_setpwd_7, "field 'dialogSetpwd7'");
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // being handled, so a fast double tap on a key normally adds one digit rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each key passes its own view to the shared onClick, which tells the keys apart by view
        // id; adding a key needs both a block here and a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_8, "field 'dialogSetpwd8' and method 'onClick'");
    target.dialogSetpwd8 = finder.castView(view, R.id.dialog_setpwd_8, "field 'dialogSetpwd8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_9, "field 'dialogSetpwd9' and method 'onClick'");
    target.dialogSetpwd9 = finder.castView(view, R.id.dialog_setpwd_9, "field 'dialogSetpwd9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_4, "field 'dialogSetpwd4' and method 'onClick'");
    target.dialogSetpwd4 = finder.castView(view, R.id.dialog_setpwd_4, "field 'dialogSetpwd4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_5, "field 'dialogSetpwd5' and method 'onClick'");
    target.dialogSetpwd5 = finder.castView(view, R.id.dialog_setpwd_5, "field 'dialogSetpwd5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_6, "field 'dialogSetpwd6' and method 'onClick'");
    target.dialogSetpwd6 = finder.castView(view, R.id.dialog_setpwd_6, "field 'dialogSetpwd6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_1, "field 'dialogSetpwd1' and method 'onClick'");
    target.dialogSetpwd1 = finder.castView(view, R.id.dialog_setpwd_1, "field 'dialogSetpwd1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_2, "field 'dialogSetpwd2' and method 'onClick'");
    target.dialogSetpwd2 = finder.castView(view, R.id.dialog_setpwd_2, "field 'dialogSetpwd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_3, "field 'dialogSetpwd3' and method 'onClick'");
    target.dialogSetpwd3 = finder.castView(view, R.id.dialog_setpwd_3, "field 'dialogSetpwd3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_0, "field 'dialogSetpwd0' and method 'onClick'");
    target.dialogSetpwd0 = finder.castView(view, R.id.dialog_setpwd_0, "field 'dialogSetpwd0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_left, "field 'dialogSetpwdLeft' and method 'onClick'");
    target.dialogSetpwdLeft = finder.castView(view, R.id.dialog_setpwd_left, "field 'dialogSetpwdLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_detele, "field 'dialogSetpwdDetele' and method 'onClick'");
    target.dialogSetpwdDetele = finder.castView(view, R.id.dialog_setpwd_detele, "field 'dialogSetpwdDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_setpwd_ok, "field 'dialogSetpwdOk' and method 'onClick'");
    target.dialogSetpwdOk = finder.castView(view, R.id.dialog_setpwd_ok, "field 'dialogSetpwdOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button is also routed through onClick, where it simply dismisses the dialog.
    view = finder.findRequiredView(source, R.id.dialog_setpwd_dismiss, "field 'dialogSetpwdDismiss' and method 'onClick'");
    target.dialogSetpwdDismiss = finder.castView(view, R.id.dialog_setpwd_dismiss, "field 'dialogSetpwdDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind, all 17 of them; the dialog must not touch these views
   * after this call.
   */
  public void unbind(T target) {
    target.dialogSetpwdCardnum = null;
    target.dialogSetpwdOldpwd = null;
    target.dialogSetpwdNewpwd = null;
    target.dialogSetpwd7 = null;
    target.dialogSetpwd8 = null;
    target.dialogSetpwd9 = null;
    target.dialogSetpwd4 = null;
    target.dialogSetpwd5 = null;
    target.dialogSetpwd6 = null;
    target.dialogSetpwd1 = null;
    target.dialogSetpwd2 = null;
    target.dialogSetpwd3 = null;
    target.dialogSetpwd0 = null;
    target.dialogSetpwdLeft = null;
    target.dialogSetpwdDetele = null;
    target.dialogSetpwdOk = null;
    target.dialogSetpwdDismiss = null;
  }
}
