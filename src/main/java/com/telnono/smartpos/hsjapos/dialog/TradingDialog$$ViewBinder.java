/*
 * Connects twenty views of a TradingDialog to its fields: two radio buttons, their group, a text
 * view, a money input field and fifteen keypad buttons. bind finds each view by resource id, casts
 * it to the field's type and stores it on the dialog. Seventeen of those views, the two radio
 * buttons and all fifteen keypad buttons, also get a debouncing listener that calls the dialog's
 * one onClick method. The group, text view and money field are bound without listeners. unbind
 * nulls all twenty fields, so the dialog must not use them after unbinding.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The type bound T lets the same binder serve TradingDialog and any subclass of it.
 */
public class TradingDialog$$ViewBinder<T extends TradingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is stored on the target before the
    // next lookup replaces it.
    View view;
    // The description names the field and the method, and it appears in the error raised when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.radiobutton_income, "field 'radiobuttonIncome' and method 'onClick'");
    target.radiobuttonIncome = finder.castView(view, R.id.radiobutton_income, "field 'radiobuttonIncome'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the income button, this one forwards clicks to onClick.
    view = finder.findRequiredView(source, R.id.radiobutton_out, "field 'radiobuttonOut' and method 'onClick'");
    target.radiobuttonOut = finder.castView(view, R.id.radiobutton_out, "field 'radiobuttonOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The group that holds the two radio buttons is bound for field access only.
    view = finder.findRequiredView(source, R.id.radio_buttons, "field 'radioButtons'");
    target.radioButtons = finder.castView(view, R.id.radio_buttons, "field 'radioButtons'");
    // Bound without a listener, and its text is left unchanged here.
    view = finder.findRequiredView(source, R.id.morebutton_text, "field 'morebuttonText'");
    target.morebuttonText = finder.castView(view, R.id.morebutton_text, "field 'morebuttonText'");
    // The money field is bound without a listener, so typing in it never calls onClick.
    view = finder.findRequiredView(source, R.id.morebutton_et_money, "field 'morebuttonEtMoney'");
    target.morebuttonEtMoney = finder.castView(view, R.id.morebutton_et_money, "field 'morebuttonEtMoney'");
    // The keypad buttons are bound in layout order, 7 8 9, then 4 5 6, then 1 2 3, with the extra
    // keys in between. Each key repeats the same find, cast and listen steps.
    view = finder.findRequiredView(source, R.id.morebutton_7, "field 'morebutton7' and method 'onClick'");
    target.morebutton7 = finder.castView(view, R.id.morebutton_7, "field 'morebutton7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_8, "field 'morebutton8' and method 'onClick'");
    target.morebutton8 = finder.castView(view, R.id.morebutton_8, "field 'morebutton8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_9, "field 'morebutton9' and method 'onClick'");
    target.morebutton9 = finder.castView(view, R.id.morebutton_9, "field 'morebutton9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This key has its own case in onClick, separate from the digit keys.
    view = finder.findRequiredView(source, R.id.morebutton_left, "field 'morebuttonLeft' and method 'onClick'");
    target.morebuttonLeft = finder.castView(view, R.id.morebutton_left, "field 'morebuttonLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_4, "field 'morebutton4' and method 'onClick'");
    target.morebutton4 = finder.castView(view, R.id.morebutton_4, "field 'morebutton4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_5, "field 'morebutton5' and method 'onClick'");
    target.morebutton5 = finder.castView(view, R.id.morebutton_5, "field 'morebutton5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_6, "field 'morebutton6' and method 'onClick'");
    target.morebutton6 = finder.castView(view, R.id.morebutton_6, "field 'morebutton6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In onClick this key shares the digit keys' case.
    view = finder.findRequiredView(source, R.id.morebutton_clear, "field 'morebuttonClear' and method 'onClick'");
    target.morebuttonClear = finder.castView(view, R.id.morebutton_clear, "field 'morebuttonClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_1, "field 'morebutton1' and method 'onClick'");
    target.morebutton1 = finder.castView(view, R.id.morebutton_1, "field 'morebutton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_2, "field 'morebutton2' and method 'onClick'");
    target.morebutton2 = finder.castView(view, R.id.morebutton_2, "field 'morebutton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morebutton_3, "field 'morebutton3' and method 'onClick'");
    target.morebutton3 = finder.castView(view, R.id.morebutton_3, "field 'morebutton3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This key also has its own case in onClick.
    view = finder.findRequiredView(source, R.id.morebutton_point, "field 'morebuttonPoint' and method 'onClick'");
    target.morebuttonPoint = finder.castView(view, R.id.morebutton_point, "field 'morebuttonPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The zero key joins the digit keys' case in onClick.
    view = finder.findRequiredView(source, R.id.morebutton_zero, "field 'morebuttonZero' and method 'onClick'");
    target.morebuttonZero = finder.castView(view, R.id.morebutton_zero, "field 'morebuttonZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This key is handled in the same case as the digits.
    view = finder.findRequiredView(source, R.id.morebutton_twozero, "field 'morebuttonTwozero' and method 'onClick'");
    target.morebuttonTwozero = finder.castView(view, R.id.morebutton_twozero, "field 'morebuttonTwozero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last bound view, and it has its own case in onClick.
    view = finder.findRequiredView(source, R.id.morebutton_ok, "field 'morebuttonOk' and method 'onClick'");
    target.morebuttonOk = finder.castView(view, R.id.morebutton_ok, "field 'morebuttonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are cleared in the same order they are bound in, while the listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.radiobuttonIncome = null;
    target.radiobuttonOut = null;
    target.radioButtons = null;
    target.morebuttonText = null;
    target.morebuttonEtMoney = null;
    target.morebutton7 = null;
    target.morebutton8 = null;
    target.morebutton9 = null;
    target.morebuttonLeft = null;
    target.morebutton4 = null;
    target.morebutton5 = null;
    target.morebutton6 = null;
    target.morebuttonClear = null;
    target.morebutton1 = null;
    target.morebutton2 = null;
    target.morebutton3 = null;
    target.morebuttonPoint = null;
    target.morebuttonZero = null;
    target.morebuttonTwozero = null;
    target.morebuttonOk = null;
  }
}
