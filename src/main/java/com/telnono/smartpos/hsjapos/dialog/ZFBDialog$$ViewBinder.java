/*
 * Connects ZFBDialog's view fields to views in the dialog layout and sends their clicks to its
 * single onClick method. bind looks up each view by id, casts it to the field's type and stores it
 * on the target. Every button also gets a debouncing listener that forwards to target.onClick, so
 * onClick decides what to do from the view id. unbind clears all sixteen fields so the target no
 * longer holds the views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Binds the views and click listeners of {@link ZFBDialog}.
 */
public class ZFBDialog$$ViewBinder<T extends ZFBDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated dialog view passed to ButterKnife.bind; every id listed must be
   * present in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.zf_text_paymoney, "field 'zfTextPaymoney'");
    // castView checks that the view matches the field type, here the amount display.
    target.zfTextPaymoney = finder.castView(view, R.id.zf_text_paymoney, "field 'zfTextPaymoney'");
    // The code field has no listener; its text is only changed through the keypad.
    view = finder.findRequiredView(source, R.id.zf_et_code, "field 'zfEtCode'");
    target.zfEtCode = finder.castView(view, R.id.zf_et_code, "field 'zfEtCode'");
    // The description names both the field and the method, so an error message shows which binding
    // failed.
    view = finder.findRequiredView(source, R.id.zf_but_7, "field 'zfBut7' and method 'onClick'");
    target.zfBut7 = finder.castView(view, R.id.zf_but_7, "field 'zfBut7'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send two
    // onClick calls in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_8, "field 'zfBut8' and method 'onClick'");
    target.zfBut8 = finder.castView(view, R.id.zf_but_8, "field 'zfBut8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_9, "field 'zfBut9' and method 'onClick'");
    target.zfBut9 = finder.castView(view, R.id.zf_but_9, "field 'zfBut9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_4, "field 'zfBut4' and method 'onClick'");
    target.zfBut4 = finder.castView(view, R.id.zf_but_4, "field 'zfBut4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_5, "field 'zfBut5' and method 'onClick'");
    target.zfBut5 = finder.castView(view, R.id.zf_but_5, "field 'zfBut5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_6, "field 'zfBut6' and method 'onClick'");
    target.zfBut6 = finder.castView(view, R.id.zf_but_6, "field 'zfBut6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_1, "field 'zfBut1' and method 'onClick'");
    target.zfBut1 = finder.castView(view, R.id.zf_but_1, "field 'zfBut1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_2, "field 'zfBut2' and method 'onClick'");
    target.zfBut2 = finder.castView(view, R.id.zf_but_2, "field 'zfBut2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_3, "field 'zfBut3' and method 'onClick'");
    target.zfBut3 = finder.castView(view, R.id.zf_but_3, "field 'zfBut3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete key is bound under the field's own spelling, zfButDetele, which must match the
    // field and id.
    view = finder.findRequiredView(source, R.id.zf_but_detele, "field 'zfButDetele' and method 'onClick'");
    target.zfButDetele = finder.castView(view, R.id.zf_but_detele, "field 'zfButDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zf_but_0, "field 'zfBut0' and method 'onClick'");
    target.zfBut0 = finder.castView(view, R.id.zf_but_0, "field 'zfBut0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id zf_button is stored in the field named button; in ZFBDialog this key clears the whole
    // code.
    view = finder.findRequiredView(source, R.id.zf_button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.zf_button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm key sends the payment request from onClick; debouncing helps prevent duplicate
    // requests from a double tap.
    view = finder.findRequiredView(source, R.id.zf_but_ok, "field 'zfButOk' and method 'onClick'");
    target.zfButOk = finder.castView(view, R.id.zf_but_ok, "field 'zfButOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dismiss key closes the dialog without sending a request.
    view = finder.findRequiredView(source, R.id.zf_but_dismiss, "field 'zfButDismiss' and method 'onClick'");
    target.zfButDismiss = finder.castView(view, R.id.zf_but_dismiss, "field 'zfButDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.zfTextPaymoney = null;
    target.zfEtCode = null;
    target.zfBut7 = null;
    target.zfBut8 = null;
    target.zfBut9 = null;
    target.zfBut4 = null;
    target.zfBut5 = null;
    target.zfBut6 = null;
    target.zfBut1 = null;
    target.zfBut2 = null;
    target.zfBut3 = null;
    target.zfButDetele = null;
    target.zfBut0 = null;
    target.button = null;
    target.zfButOk = null;
    target.zfButDismiss = null;
  }
}
