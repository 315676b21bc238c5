/*
 * Binds PowersDialog's text field and its fourteen keypad and action buttons from the
 * dialog_powers views, and sends a click on any of those buttons to the single
 * PowersDialog.onClick method. bind looks up each id in source, casts the view into the matching
 * field and attaches a debouncing click listener. unbind only clears the same fifteen fields, so
 * the target holds no view references afterwards.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The bound type is T extends PowersDialog, so the same binder also serves subclasses that keep
 * these fields and onClick.
 */
public class PowersDialog$$ViewBinder<T extends PowersDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched; for PowersDialog it is the dialog itself.
   * findRequiredView fails with an exception that includes the description text when an id is
   * missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in error messages; it has no effect on lookup.
    view = finder.findRequiredView(source, R.id.dialog_api_et, "field 'dialogApiEt'");
    // castView casts to the field's declared type, EditText here, and a view of the wrong class
    // fails at bind time.
    target.dialogApiEt = finder.castView(view, R.id.dialog_api_et, "field 'dialogApiEt'");
    // The single view variable is reused for each lookup in turn, so every listener must be
    // attached before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.dialog_api_7, "field 'dialogApi7' and method 'onClick'");
    target.dialogApi7 = finder.castView(view, R.id.dialog_api_7, "field 'dialogApi7'");
    // DebouncingOnClickListener drops further taps until the current click has been handled on the
    // next main-thread pass, so a double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every button calls the same handler, which chooses its action from v.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_8, "field 'dialogApi8' and method 'onClick'");
    target.dialogApi8 = finder.castView(view, R.id.dialog_api_8, "field 'dialogApi8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_9, "field 'dialogApi9' and method 'onClick'");
    target.dialogApi9 = finder.castView(view, R.id.dialog_api_9, "field 'dialogApi9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_4, "field 'dialogApi4' and method 'onClick'");
    target.dialogApi4 = finder.castView(view, R.id.dialog_api_4, "field 'dialogApi4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_5, "field 'dialogApi5' and method 'onClick'");
    target.dialogApi5 = finder.castView(view, R.id.dialog_api_5, "field 'dialogApi5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_6, "field 'dialogApi6' and method 'onClick'");
    target.dialogApi6 = finder.castView(view, R.id.dialog_api_6, "field 'dialogApi6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_1, "field 'dialogApi1' and method 'onClick'");
    target.dialogApi1 = finder.castView(view, R.id.dialog_api_1, "field 'dialogApi1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_2, "field 'dialogApi2' and method 'onClick'");
    target.dialogApi2 = finder.castView(view, R.id.dialog_api_2, "field 'dialogApi2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_3, "field 'dialogApi3' and method 'onClick'");
    target.dialogApi3 = finder.castView(view, R.id.dialog_api_3, "field 'dialogApi3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The detele id is spelled as it stands in the layout and must match R.id.dialog_api_detele.
    view = finder.findRequiredView(source, R.id.dialog_api_detele, "field 'dialogApiDetele' and method 'onClick'");
    target.dialogApiDetele = finder.castView(view, R.id.dialog_api_detele, "field 'dialogApiDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_0, "field 'dialogApi0' and method 'onClick'");
    target.dialogApi0 = finder.castView(view, R.id.dialog_api_0, "field 'dialogApi0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_api_clear, "field 'dialogApiClear' and method 'onClick'");
    target.dialogApiClear = finder.castView(view, R.id.dialog_api_clear, "field 'dialogApiClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Debouncing covers quick double taps on OK; onClick also disables the button once a code is
    // submitted.
    view = finder.findRequiredView(source, R.id.dialog_api_ok, "field 'dialogApiOk' and method 'onClick'");
    target.dialogApiOk = finder.castView(view, R.id.dialog_api_ok, "field 'dialogApiOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel button goes through the same onClick, which reports false before closing.
    view = finder.findRequiredView(source, R.id.dialog_api_dismiss, "field 'dialogApiDismiss' and method 'onClick'");
    target.dialogApiDismiss = finder.castView(view, R.id.dialog_api_dismiss, "field 'dialogApiDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are reset; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    // After this, calls such as showInput that touch dialogApiEt throw NullPointerException.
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
    // The set of fields cleared here must match the set bound above, or stale view references
    // remain.
    target.dialogApiDismiss = null;
  }
}
