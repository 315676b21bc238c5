/*
 * Binds the second recharge dialog's layout views into its fields and routes their clicks, as the
 * ButterKnife binder for RechargeDialog2. bind looks up each id in the source, casts the view to
 * the field's type and assigns it. The fifteen keypad, pay, confirm and dismiss buttons also get a
 * debouncing listener that forwards to the dialog's single onClick, which switches on the view id.
 * unbind nulls the same fields again, so bind must run before any field is read and unbind only
 * after the dialog is done with them.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Generic over T so a subclass of RechargeDialog2 can use the same binder. Every field written
 * here must be visible from this package and have a type the bound view can be cast to.
 */
public class RechargeDialog2$$ViewBinder<T extends RechargeDialog2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches; the dialog itself when onCreate calls
   * ButterKnife.bind(this). The third argument of each lookup only names the field in the error
   * thrown when a required id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id editText feeds the field cardNum, so the id and field names differ; renaming
    // either means editing both sides.
    view = finder.findRequiredView(source, R.id.editText, "field 'cardNum'");
    target.cardNum = finder.castView(view, R.id.editText, "field 'cardNum'");
    view = finder.findRequiredView(source, R.id.recharg2_cardnum, "field 'recharg2Cardnum'");
    target.recharg2Cardnum = finder.castView(view, R.id.recharg2_cardnum, "field 'recharg2Cardnum'");
    view = finder.findRequiredView(source, R.id.textView19, "field 'textView19'");
    target.textView19 = finder.castView(view, R.id.textView19, "field 'textView19'");
    view = finder.findRequiredView(source, R.id.textView18, "field 'textView18'");
    target.textView18 = finder.castView(view, R.id.textView18, "field 'textView18'");
    view = finder.findRequiredView(source, R.id.textView23, "field 'textView23'");
    target.textView23 = finder.castView(view, R.id.textView23, "field 'textView23'");
    // castView casts to the declared field type, which is EditText for textView22, textView25 and
    // textView30, so replacing one of those in the layout with a plain TextView fails here at bind
    // time.
    view = finder.findRequiredView(source, R.id.textView22, "field 'textView22'");
    target.textView22 = finder.castView(view, R.id.textView22, "field 'textView22'");
    view = finder.findRequiredView(source, R.id.textView25, "field 'textView25'");
    target.textView25 = finder.castView(view, R.id.textView25, "field 'textView25'");
    view = finder.findRequiredView(source, R.id.textView24, "field 'textView24'");
    target.textView24 = finder.castView(view, R.id.textView24, "field 'textView24'");
    // The spinner gets its adapter later, in onCreate; here only the reference is stored.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.textView26, "field 'textView26'");
    target.textView26 = finder.castView(view, R.id.textView26, "field 'textView26'");
    view = finder.findRequiredView(source, R.id.textView30, "field 'textView30'");
    target.textView30 = finder.castView(view, R.id.textView30, "field 'textView30'");
    view = finder.findRequiredView(source, R.id.textView28, "field 'textView28'");
    target.textView28 = finder.castView(view, R.id.textView28, "field 'textView28'");
    view = finder.findRequiredView(source, R.id.textView33, "field 'textView33'");
    target.textView33 = finder.castView(view, R.id.textView33, "field 'textView33'");
    // This description names both the field and onClick, so a missing recharg2 view reports that
    // both need it.
    view = finder.findRequiredView(source, R.id.recharg2, "field 'recharg2' and method 'onClick'");
    target.recharg2 = finder.castView(view, R.id.recharg2, "field 'recharg2'");
    // DebouncingOnClickListener drops clicks that come before its reset has been posted back to
    // the main thread, so fast repeated taps on this pay button reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.textView29, "field 'textView29'");
    target.textView29 = finder.castView(view, R.id.textView29, "field 'textView29'");
    // The digit keys are bound in keypad order 7-8-9, 4-5-6, 1-2-3, 0. onClick tells them apart by
    // id, not by this order.
    view = finder.findRequiredView(source, R.id.recharge7, "field 'recharge7' and method 'onClick'");
    target.recharge7 = finder.castView(view, R.id.recharge7, "field 'recharge7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge8, "field 'recharge8' and method 'onClick'");
    target.recharge8 = finder.castView(view, R.id.recharge8, "field 'recharge8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge9, "field 'recharge9' and method 'onClick'");
    target.recharge9 = finder.castView(view, R.id.recharge9, "field 'recharge9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge4, "field 'recharge4' and method 'onClick'");
    target.recharge4 = finder.castView(view, R.id.recharge4, "field 'recharge4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge5, "field 'recharge5' and method 'onClick'");
    target.recharge5 = finder.castView(view, R.id.recharge5, "field 'recharge5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge6, "field 'recharge6' and method 'onClick'");
    target.recharge6 = finder.castView(view, R.id.recharge6, "field 'recharge6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge1, "field 'recharge1' and method 'onClick'");
    target.recharge1 = finder.castView(view, R.id.recharge1, "field 'recharge1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge2, "field 'recharge2' and method 'onClick'");
    target.recharge2 = finder.castView(view, R.id.recharge2, "field 'recharge2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge3, "field 'recharge3' and method 'onClick'");
    target.recharge3 = finder.castView(view, R.id.recharge3, "field 'recharge3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge0, "field 'recharge0' and method 'onClick'");
    target.recharge0 = finder.castView(view, R.id.recharge0, "field 'recharge0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The decimal point key feeds onClick the same way as the digits, so it is debounced too.
    view = finder.findRequiredView(source, R.id.recharge_dian, "field 'rechargeDian' and method 'onClick'");
    target.rechargeDian = finder.castView(view, R.id.recharge_dian, "field 'rechargeDian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The backspace key; each tap is debounced like the digits, so only one character goes per
    // accepted click.
    view = finder.findRequiredView(source, R.id.recharge_lift, "field 'rechargeLift' and method 'onClick'");
    target.rechargeLift = finder.castView(view, R.id.recharge_lift, "field 'rechargeLift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The confirm key; debouncing keeps a double tap from starting two card total requests.
    view = finder.findRequiredView(source, R.id.recharge_ok, "field 'rechargeOk' and method 'onClick'");
    target.rechargeOk = finder.castView(view, R.id.recharge_ok, "field 'rechargeOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_dismiss, "field 'rechargeDismiss' and method 'onClick'");
    target.rechargeDismiss = finder.castView(view, R.id.recharge_dismiss, "field 'rechargeDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls all twenty-nine fields set in bind, buttons included, but leaves the click listeners on
   * the views themselves. Dialog code that reads a field after this gets null.
   */
  @Override public void unbind(T target) {
    target.cardNum = null;
    target.recharg2Cardnum = null;
    target.textView19 = null;
    target.textView18 = null;
    target.textView23 = null;
    target.textView22 = null;
    target.textView25 = null;
    target.textView24 = null;
    target.spinner = null;
    target.textView26 = null;
    target.textView30 = null;
    target.textView28 = null;
    target.textView33 = null;
    target.recharg2 = null;
    target.textView29 = null;
    target.recharge7 = null;
    target.recharge8 = null;
    target.recharge9 = null;
    target.recharge4 = null;
    target.recharge5 = null;
    target.recharge6 = null;
    target.recharge1 = null;
    target.recharge2 = null;
    target.recharge3 = null;
    target.recharge0 = null;
    target.rechargeDian = null;
    target.rechargeLift = null;
    target.rechargeOk = null;
    target.rechargeDismiss = null;
  }
}
