/*
 * Binds the stored value card dialog's layout views to its fields and sends clicks on its keypad
 * and action buttons to the dialog's one onClick method. bind looks up each view by id, casts it
 * into the matching field and, for buttons, attaches a listener that forwards to onClick. unbind
 * clears the same sixteen fields so the dialog stops holding views after teardown. bind has to run
 * before any field is read, and the dialog calls it from onCreate.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * ButterKnife finds this binder by the dialog's class name and uses it in place of reflection, so
 * the field names written here have to match the dialog's fields exactly.
 */
public class StoredValueCardDialog$$ViewBinder<T extends com.telnono.smartpos.hsjapos.dialog.StoredValueCardDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, here the dialog itself. finder abstracts how
   * views are found, and target receives the views. Fourteen buttons get a forwarding listener,
   * while the card and password inputs are only assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    // The single lookup serves both the field assignment and the listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.stored_7, "field 'stored7' and method 'onClick'");
    target.stored7 = finder.castView(view, R.id.stored_7, "field 'stored7'");
    // DebouncingOnClickListener suppresses rapid repeated clicks. A quick double tap on a digit or
    // OK therefore reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_8, "field 'stored8' and method 'onClick'");
    target.stored8 = finder.castView(view, R.id.stored_8, "field 'stored8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_9, "field 'stored9' and method 'onClick'");
    target.stored9 = finder.castView(view, R.id.stored_9, "field 'stored9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_4, "field 'stored4' and method 'onClick'");
    target.stored4 = finder.castView(view, R.id.stored_4, "field 'stored4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_5, "field 'stored5' and method 'onClick'");
    target.stored5 = finder.castView(view, R.id.stored_5, "field 'stored5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_6, "field 'stored6' and method 'onClick'");
    target.stored6 = finder.castView(view, R.id.stored_6, "field 'stored6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_1, "field 'stored1' and method 'onClick'");
    target.stored1 = finder.castView(view, R.id.stored_1, "field 'stored1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_2, "field 'stored2' and method 'onClick'");
    target.stored2 = finder.castView(view, R.id.stored_2, "field 'stored2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_3, "field 'stored3' and method 'onClick'");
    target.stored3 = finder.castView(view, R.id.stored_3, "field 'stored3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_0, "field 'stored0' and method 'onClick'");
    target.stored0 = finder.castView(view, R.id.stored_0, "field 'stored0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_delete, "field 'storedDelete' and method 'onClick'");
    target.storedDelete = finder.castView(view, R.id.stored_delete, "field 'storedDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_ok, "field 'storedOk' and method 'onClick'");
    target.storedOk = finder.castView(view, R.id.stored_ok, "field 'storedOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two text inputs get no click listener. The dialog decides which buffer a keypad digit
    // goes into by checking which of these two fields has focus.
    target.storedCard = finder.castView(finder.findRequiredView(source, R.id.stored_card, "field 'storedCard'"), R.id.stored_card, "field 'storedCard'");
    target.storedPwd = finder.castView(finder.findRequiredView(source, R.id.stored_pwd, "field 'storedPwd'"), R.id.stored_pwd, "field 'storedPwd'");
    view = finder.findRequiredView(source, R.id.stored_dismiss, "field 'storedDismiss' and method 'onClick'");
    target.storedDismiss = finder.castView(view, R.id.stored_dismiss, "field 'storedDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stored_cancle, "field 'storedCancle' and method 'onClick'");
    target.storedCancle = finder.castView(view, R.id.stored_cancle, "field 'storedCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on the views, which are released together with
   * the dialog.
   */
  @Override public void unbind(T target) {
    target.stored7 = null;
    target.stored8 = null;
    target.stored9 = null;
    target.stored4 = null;
    target.stored5 = null;
    target.stored6 = null;
    target.stored1 = null;
    target.stored2 = null;
    target.stored3 = null;
    target.stored0 = null;
    target.storedDelete = null;
    target.storedOk = null;
    target.storedCard = null;
    target.storedPwd = null;
    target.storedDismiss = null;
    target.storedCancle = null;
  }
}
