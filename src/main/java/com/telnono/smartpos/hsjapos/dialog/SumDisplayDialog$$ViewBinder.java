/*
 * Connects six views of a SumDisplayDialog to its fields and sends all their clicks to the
 * dialog's single onClick handler. bind looks up each view by resource id, casts it to the field's
 * type, stores it on the dialog and attaches a debouncing click listener. unbind clears the same
 * six fields, so the dialog must not use them after unbinding.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Each findRequiredView, castView, setOnClickListener triple is independent, so adding a view
 * means adding one triple here and one null assignment in unbind.
 */
public class SumDisplayDialog$$ViewBinder<T extends SumDisplayDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method and is used in the error raised when the
    // layout has no view with this id.
    view = finder.findRequiredView(source, R.id.sum_radiobutton_out, "field 'sumRadiobuttonOut' and method 'onClick'");
    target.sumRadiobuttonOut = finder.castView(view, R.id.sum_radiobutton_out, "field 'sumRadiobuttonOut'");
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding them, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RadioGroup gets a listener too, but onClick has no case for its id, so clicks on the
    // group itself change nothing.
    view = finder.findRequiredView(source, R.id.sum_radio_buttons, "field 'sumRadioButtons' and method 'onClick'");
    target.sumRadioButtons = finder.castView(view, R.id.sum_radio_buttons, "field 'sumRadioButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sum_radiobutton_income, "field 'sumRadiobuttonIncome' and method 'onClick'");
    target.sumRadiobuttonIncome = finder.castView(view, R.id.sum_radiobutton_income, "field 'sumRadiobuttonIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sum_mode_1, "field 'sumMode1' and method 'onClick'");
    target.sumMode1 = finder.castView(view, R.id.sum_mode_1, "field 'sumMode1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sum_mode_2, "field 'sumMode2' and method 'onClick'");
    target.sumMode2 = finder.castView(view, R.id.sum_mode_2, "field 'sumMode2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This group's visibility is toggled by the income and out buttons in onClick.
    view = finder.findRequiredView(source, R.id.sum_mode, "field 'sumMode' and method 'onClick'");
    target.sumMode = finder.castView(view, R.id.sum_mode, "field 'sumMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled, and the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.sumRadiobuttonOut = null;
    target.sumRadioButtons = null;
    target.sumRadiobuttonIncome = null;
    target.sumMode1 = null;
    target.sumMode2 = null;
    target.sumMode = null;
  }
}
