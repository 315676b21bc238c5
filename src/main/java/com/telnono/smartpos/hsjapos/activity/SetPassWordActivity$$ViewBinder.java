/*
 * Wires the password-change screen's views into a SetPassWordActivity. bind looks up each required
 * view in the source by resource id and casts it into the matching target field. For the clear, OK
 * and return views it also installs a click listener that forwards to the target's single onClick
 * handler. unbind nulls the same six fields.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SetPassWordActivity$$ViewBinder<T extends SetPassWordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // Reused for each clickable view because the same lookup serves both the field cast and
      // attaching the listener.
      View view;
      // findRequiredView fails instead of yielding null when the id is absent, and the description
      // string names the field in that failure.
      target.setEt1 = finder.castView(finder.findRequiredView(source, R.id.set_et_1, "field 'setEt1'"), R.id.set_et_1, "field 'setEt1'");
      target.setEt2 = finder.castView(finder.findRequiredView(source, R.id.set_et_2, "field 'setEt2'"), R.id.set_et_2, "field 'setEt2'");
      target.setEt3 = finder.castView(finder.findRequiredView(source, R.id.set_et_3, "field 'setEt3'"), R.id.set_et_3, "field 'setEt3'");
      view = finder.findRequiredView(source, R.id.set_but_clear, "field 'setButClear' and method 'onClick'");
      target.setButClear = finder.castView(view, R.id.set_but_clear, "field 'setButClear'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // The debouncing base class filters clicks that arrive in very quick succession before
          // handing them to onClick, which tells the buttons apart by view id.
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.set_but_ok, "field 'setButOk' and method 'onClick'");
      target.setButOk = finder.castView(view, R.id.set_but_ok, "field 'setButOk'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.set_pwd_return, "field 'setPwdReturn' and method 'onClick'");
      target.setPwdReturn = finder.castView(view, R.id.set_pwd_return, "field 'setPwdReturn'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Clears exactly the fields assigned in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
      target.setEt1 = null;
      target.setEt2 = null;
      target.setEt3 = null;
      target.setButClear = null;
      target.setButOk = null;
      target.setPwdReturn = null;
  }
}
