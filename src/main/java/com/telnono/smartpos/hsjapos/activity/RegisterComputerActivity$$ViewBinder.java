/*
 * Connects the registration screen's views to fields of the target activity and sends clicks on
 * three buttons to its onClick. bind looks up each id with findRequiredView, which throws when the
 * layout lacks that view, then casts it to the field's type. unbind nulls the same nine fields, so
 * the activity no longer holds its views once it is torn down.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class RegisterComputerActivity$$ViewBinder<T extends RegisterComputerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.register_et, "field 'registerEt'");
    target.registerEt = finder.castView(view, R.id.register_et, "field 'registerEt'");
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = finder.castView(view, R.id.textView6, "field 'textView6'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    // The description names both the field and the click method, so a lookup failure message
    // points at both uses of this view.
    view = finder.findRequiredView(source, R.id.btnLink, "field 'btnLink' and method 'onClick'");
    target.btnLink = finder.castView(view, R.id.btnLink, "field 'btnLink'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so one tap cannot start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = finder.castView(view, R.id.btnOK, "field 'btnOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnclose is routed to the same onClick, which tells the three buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btnclose, "field 'btnclose' and method 'onClick'");
    target.btnclose = finder.castView(view, R.id.btnclose, "field 'btnclose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.spinner2, "field 'spinner2'");
  }

  /**
   * Must clear exactly the fields that bind set, otherwise views outlive the activity.
   */
  @Override public void unbind(T target) {
    target.textView5 = null;
    target.registerEt = null;
    target.textView6 = null;
    target.spinner = null;
    target.textView7 = null;
    target.btnLink = null;
    target.btnOK = null;
    target.btnclose = null;
    target.spinner2 = null;
  }
}
