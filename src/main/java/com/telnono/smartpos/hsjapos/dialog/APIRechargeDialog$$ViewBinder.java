/*
 * Connects the recharge dialog's layout to its fields. bind looks up the amount EditText and
 * fourteen keypad and action buttons by id and stores each in the dialog. It gives every button a
 * debounced listener that calls the dialog's single onClick, which tells the keys apart by view
 * id. unbind sets the same fields back to null.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class APIRechargeDialog$$ViewBinder<T extends APIRechargeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the description string, when the id is not in source, and
   * castView throws likewise when the view is not of the field's type, so a layout change shows up
   * here rather than as a null field later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The EditText gets no listener; the dialog writes the typed digits into it through showInput.
    target.dialogApiEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.dialog_api_et, "field 'dialogApiEt'"), R.id.dialog_api_et, "field 'dialogApiEt'");
    // One local is reused for each button, because each listener is attached right after its
    // lookup and no later reference is needed.
    View view;
    // Each block has the same three steps: look up the view, store it cast to Button, attach the
    // listener, so adding a key means repeating all three here and adding its field and case in
    // the dialog.
    view = (View) finder.findRequiredView(source, R.id.dialog_api_7, "field 'dialogApi7' and method 'onClick'");
    target.dialogApi7 = (Button) finder.castView(view, R.id.dialog_api_7, "field 'dialogApi7'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // DebouncingOnClickListener drops further clicks on such listeners until the main thread
        // has run its re-enable step, so a quick double tap reaches onClick once.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_8, "field 'dialogApi8' and method 'onClick'");
    target.dialogApi8 = (Button) finder.castView(view, R.id.dialog_api_8, "field 'dialogApi8'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_9, "field 'dialogApi9' and method 'onClick'");
    target.dialogApi9 = (Button) finder.castView(view, R.id.dialog_api_9, "field 'dialogApi9'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_4, "field 'dialogApi4' and method 'onClick'");
    target.dialogApi4 = (Button) finder.castView(view, R.id.dialog_api_4, "field 'dialogApi4'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_5, "field 'dialogApi5' and method 'onClick'");
    target.dialogApi5 = (Button) finder.castView(view, R.id.dialog_api_5, "field 'dialogApi5'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_6, "field 'dialogApi6' and method 'onClick'");
    target.dialogApi6 = (Button) finder.castView(view, R.id.dialog_api_6, "field 'dialogApi6'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Digit keys are bound in keypad order 7-8-9, 4-5-6, 1-2-3 rather than numerically; the order
    // of these blocks has no effect on behavior.
    view = (View) finder.findRequiredView(source, R.id.dialog_api_1, "field 'dialogApi1' and method 'onClick'");
    target.dialogApi1 = (Button) finder.castView(view, R.id.dialog_api_1, "field 'dialogApi1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_2, "field 'dialogApi2' and method 'onClick'");
    target.dialogApi2 = (Button) finder.castView(view, R.id.dialog_api_2, "field 'dialogApi2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_3, "field 'dialogApi3' and method 'onClick'");
    target.dialogApi3 = (Button) finder.castView(view, R.id.dialog_api_3, "field 'dialogApi3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_detele, "field 'dialogApiDetele' and method 'onClick'");
    target.dialogApiDetele = (Button) finder.castView(view, R.id.dialog_api_detele, "field 'dialogApiDetele'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dialog_api_0, "field 'dialogApi0' and method 'onClick'");
    target.dialogApi0 = (Button) finder.castView(view, R.id.dialog_api_0, "field 'dialogApi0'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clear empties the input in onClick while delete removes one character, both through the same
    // listener shape.
    view = (View) finder.findRequiredView(source, R.id.dialog_api_clear, "field 'dialogApiClear' and method 'onClick'");
    target.dialogApiClear = (Button) finder.castView(view, R.id.dialog_api_clear, "field 'dialogApiClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // OK's case in onClick sends a payment request, and the debouncing stops two taps that arrive
    // before the main thread catches up from sending two.
    view = (View) finder.findRequiredView(source, R.id.dialog_api_ok, "field 'dialogApiOk' and method 'onClick'");
    target.dialogApiOk = (Button) finder.castView(view, R.id.dialog_api_ok, "field 'dialogApiOk'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Dismiss is bound like the rest; its onClick case only closes the dialog.
    view = (View) finder.findRequiredView(source, R.id.dialog_api_dismiss, "field 'dialogApiDismiss' and method 'onClick'");
    target.dialogApiDismiss = (Button) finder.castView(view, R.id.dialog_api_dismiss, "field 'dialogApiDismiss'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields drops the dialog's references to its views; the listeners set in bind stay
   * on the buttons.
   */
  @Override
  public void unbind(T target) {
    target.dialogApiEt = null;
    target.dialogApi7 = null;
    target.dialogApi8 = null;
    target.dialogApi9 = null;
    target.dialogApi4 = null;
    target.dialogApi5 = null;
    target.dialogApi6 = null;
    target.dialogApi1 = null;
    target.dialogApi2 = null;
    target.dialogApi3 = null;
    target.dialogApiDetele = null;
    target.dialogApi0 = null;
    target.dialogApiClear = null;
    target.dialogApiOk = null;
    target.dialogApiDismiss = null;
  }
}
