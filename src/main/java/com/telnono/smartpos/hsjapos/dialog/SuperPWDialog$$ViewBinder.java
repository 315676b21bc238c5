/*
 * Binds the password field and OK button of a SuperPWDialog, with only the OK button forwarding
 * clicks to onClick through a debouncing listener, and unbind clears both fields.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SuperPWDialog$$ViewBinder<T extends SuperPWDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The password field gets no listener, and its text is read only when OK is clicked.
    view = finder.findRequiredView(source, R.id.dialog_super_pwd, "field 'dialogSuperPwd'");
    target.dialogSuperPwd = finder.castView(view, R.id.dialog_super_pwd, "field 'dialogSuperPwd'");
    view = finder.findRequiredView(source, R.id.dialog_super_ok, "field 'dialogSuperOk' and method 'onClick'");
    target.dialogSuperOk = finder.castView(view, R.id.dialog_super_ok, "field 'dialogSuperOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogSuperPwd = null;
    target.dialogSuperOk = null;
  }
}
