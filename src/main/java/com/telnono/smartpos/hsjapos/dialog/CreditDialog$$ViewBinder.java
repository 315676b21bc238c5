/*
 * Connects a CreditDialog's layout to its fields and its click handling. bind looks up sixteen
 * views by id in the given source and stores each in the matching field of the target. Fourteen of
 * them, the ten digit keys plus delete, ok, clear and dismiss, also get a listener that forwards
 * to the target's single onClick, which tells them apart by view id. The card and password inputs
 * only get stored. unbind nulls the same sixteen fields again, so it belongs after bind, once the
 * views are no longer used.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class CreditDialog$$ViewBinder<T extends CreditDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each binding pairs findRequiredView with castView. The quoted text names the field, and the
   * method where one is bound, in the error raised when the id is absent from the source or the
   * view does not fit the field's type. So a layout missing any of these ids fails right here
   * instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The card and password inputs get no listener of their own; the keypad buttons below write
    // into whichever of the two has focus, through the target's onClick.
    view = finder.findRequiredView(source, R.id.credit_card, "field 'creditCard'");
    target.creditCard = finder.castView(view, R.id.credit_card, "field 'creditCard'");
    view = finder.findRequiredView(source, R.id.credit_pwd, "field 'creditPwd'");
    target.creditPwd = finder.castView(view, R.id.credit_pwd, "field 'creditPwd'");
    view = finder.findRequiredView(source, R.id.credit_7, "field 'credit7' and method 'onClick'");
    target.credit7 = finder.castView(view, R.id.credit_7, "field 'credit7'");
    // DebouncingOnClickListener drops a click that arrives, on this or any other such listener,
    // before the main thread has run the re-enable it posts after the previous click. Every
    // listener passes the clicked view on unchanged, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_8, "field 'credit8' and method 'onClick'");
    target.credit8 = finder.castView(view, R.id.credit_8, "field 'credit8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_9, "field 'credit9' and method 'onClick'");
    target.credit9 = finder.castView(view, R.id.credit_9, "field 'credit9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_4, "field 'credit4' and method 'onClick'");
    target.credit4 = finder.castView(view, R.id.credit_4, "field 'credit4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_5, "field 'credit5' and method 'onClick'");
    target.credit5 = finder.castView(view, R.id.credit_5, "field 'credit5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_6, "field 'credit6' and method 'onClick'");
    target.credit6 = finder.castView(view, R.id.credit_6, "field 'credit6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_1, "field 'credit1' and method 'onClick'");
    target.credit1 = finder.castView(view, R.id.credit_1, "field 'credit1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_2, "field 'credit2' and method 'onClick'");
    target.credit2 = finder.castView(view, R.id.credit_2, "field 'credit2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_3, "field 'credit3' and method 'onClick'");
    target.credit3 = finder.castView(view, R.id.credit_3, "field 'credit3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_0, "field 'credit0' and method 'onClick'");
    target.credit0 = finder.castView(view, R.id.credit_0, "field 'credit0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_delete, "field 'creditDelete' and method 'onClick'");
    target.creditDelete = finder.castView(view, R.id.credit_delete, "field 'creditDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ok key shares the same onClick as the digit keys; its case there is the one that checks
    // the card number and starts the payment request.
    view = finder.findRequiredView(source, R.id.credit_ok, "field 'creditOk' and method 'onClick'");
    target.creditOk = finder.castView(view, R.id.credit_ok, "field 'creditOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the fourteen click bindings. Its case in onClick closes the dialog
    // through DialogHelper rather than through anything on the dialog object itself.
    view = finder.findRequiredView(source, R.id.creat_dismiss, "field 'creatDismiss' and method 'onClick'");
    target.creatDismiss = finder.castView(view, R.id.creat_dismiss, "field 'creatDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears exactly the sixteen fields bind set. It does not remove the click listeners,
   * which keep a reference to the target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.creditCard = null;
    target.creditPwd = null;
    target.credit7 = null;
    target.credit8 = null;
    target.credit9 = null;
    target.credit4 = null;
    target.credit5 = null;
    target.credit6 = null;
    target.credit1 = null;
    target.credit2 = null;
    target.credit3 = null;
    target.credit0 = null;
    target.creditDelete = null;
    target.creditOk = null;
    target.clear = null;
    target.creatDismiss = null;
  }
}
