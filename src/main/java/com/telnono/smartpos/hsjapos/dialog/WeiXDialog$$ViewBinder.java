/*
 * Binds the views of a WeiXDialog to its fields and sends their clicks to its onClick, using
 * ButterKnife's Finder to look up each view by resource id inside source. bind fills sixteen
 * fields: one text field, one label and fourteen buttons. Each of the fourteen buttons also gets a
 * listener that forwards to the same onClick, which switches on the view id. unbind later nulls
 * every field that bind set, and WeiXDialog.setup calls ButterKnife.bind, which runs this binder
 * before the dialog first uses its views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Because the type parameter is bounded by WeiXDialog, the binder can write its package-visible
 * fields and call its onClick directly, with no reflection.
 */
public class WeiXDialog$$ViewBinder<T extends WeiXDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the layout root that setup passes to ButterKnife.bind, and each id is looked up only
   * inside it; the string passed with every id goes into the error message when a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The code entry field gets no listener, since its text is set only by WeiXDialog.refreshCode
    // and the keypad buttons supply the digits.
    view = finder.findRequiredView(source, R.id.wz_et_code, "field 'wzEtCode'");
    target.wzEtCode = finder.castView(view, R.id.wz_et_code, "field 'wzEtCode'");
    // Every button repeats the same three steps: it must exist in the layout, it is cast to the
    // field's Button type, and it gets a click forwarder; the id string names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.wz_but_7, "field 'wzBut7' and method 'onClick'");
    target.wzBut7 = finder.castView(view, R.id.wz_but_7, "field 'wzBut7'");
    // ButterKnife's debouncing listener ignores a second click that arrives before clicks are
    // re-enabled on the main thread, so a fast double tap calls onClick once rather than adding a
    // digit twice or sending two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_8, "field 'wzBut8' and method 'onClick'");
    target.wzBut8 = finder.castView(view, R.id.wz_but_8, "field 'wzBut8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_9, "field 'wzBut9' and method 'onClick'");
    target.wzBut9 = finder.castView(view, R.id.wz_but_9, "field 'wzBut9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_4, "field 'wzBut4' and method 'onClick'");
    target.wzBut4 = finder.castView(view, R.id.wz_but_4, "field 'wzBut4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_5, "field 'wzBut5' and method 'onClick'");
    target.wzBut5 = finder.castView(view, R.id.wz_but_5, "field 'wzBut5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_6, "field 'wzBut6' and method 'onClick'");
    target.wzBut6 = finder.castView(view, R.id.wz_but_6, "field 'wzBut6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_1, "field 'wzBut1' and method 'onClick'");
    target.wzBut1 = finder.castView(view, R.id.wz_but_1, "field 'wzBut1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_2, "field 'wzBut2' and method 'onClick'");
    target.wzBut2 = finder.castView(view, R.id.wz_but_2, "field 'wzBut2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_3, "field 'wzBut3' and method 'onClick'");
    target.wzBut3 = finder.castView(view, R.id.wz_but_3, "field 'wzBut3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id spelled detele is bound as it stands; in onClick it removes the last typed digit.
    view = finder.findRequiredView(source, R.id.wz_but_detele, "field 'wzButDetele' and method 'onClick'");
    target.wzButDetele = finder.castView(view, R.id.wz_but_detele, "field 'wzButDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wz_but_0, "field 'wzBut0' and method 'onClick'");
    target.wzBut0 = finder.castView(view, R.id.wz_but_0, "field 'wzBut0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The plain button id belongs to the clear key, which empties the whole buffer in onClick.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ok key is the one that starts the network request, so its debouncing is what prevents
    // duplicate submissions from a double tap.
    view = finder.findRequiredView(source, R.id.wz_but_ok, "field 'wzButOk' and method 'onClick'");
    target.wzButOk = finder.castView(view, R.id.wz_but_ok, "field 'wzButOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The dismiss key closes the dialog through DialogHelper without sending any request.
    view = finder.findRequiredView(source, R.id.wz_but_dismiss, "field 'wzButDismiss' and method 'onClick'");
    target.wzButDismiss = finder.castView(view, R.id.wz_but_dismiss, "field 'wzButDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The amount label has no listener, but setup writes the amount into it right after binding,
    // so it has to be bound first.
    view = finder.findRequiredView(source, R.id.wz_text_paymoney, "field 'wzTextPaymoney'");
    target.wzTextPaymoney = finder.castView(view, R.id.wz_text_paymoney, "field 'wzTextPaymoney'");
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views themselves,
   * and the buffer in the target is left as it is.
   */
  @Override public void unbind(T target) {
    target.wzEtCode = null;
    target.wzBut7 = null;
    target.wzBut8 = null;
    target.wzBut9 = null;
    target.wzBut4 = null;
    target.wzBut5 = null;
    target.wzBut6 = null;
    target.wzBut1 = null;
    target.wzBut2 = null;
    target.wzBut3 = null;
    target.wzButDetele = null;
    target.wzBut0 = null;
    target.button = null;
    target.wzButOk = null;
    target.wzButDismiss = null;
    target.wzTextPaymoney = null;
  }
}
