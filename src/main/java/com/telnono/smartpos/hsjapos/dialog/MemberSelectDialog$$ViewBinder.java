/*
 * Connects the member-lookup dialog's layout to its fields and click handler. bind looks up the
 * text field and 14 buttons by resource id, stores each in the dialog's matching field, and sends
 * every button's click to the dialog's single onClick, which switches on the view id. unbind
 * clears the same 15 fields so that the dialog no longer holds the views after it is unbound.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The type bound T accepts MemberSelectDialog or a subclass, so the field assignments and onClick
 * calls compile against the dialog's package-private members.
 */
public class MemberSelectDialog$$ViewBinder<T extends MemberSelectDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast on its own, so the order of the blocks does not change the result.
   * A required lookup that finds no view with the id fails at once, and the description string
   * names the field and method in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The EditText gets no listener. Its changes are watched by the dialog itself through a
    // TextWatcher set up in onCreate.
    view = finder.findRequiredView(source, R.id.dialog_member_et, "field 'dialogMemberEt'");
    target.dialogMemberEt = finder.castView(view, R.id.dialog_member_et, "field 'dialogMemberEt'");
    // The same local view is reused in each block, so the listener is always attached to the view
    // that was just found, before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.dialog_member_7, "field 'dialogMember7' and method 'onClick'");
    target.dialogMember7 = finder.castView(view, R.id.dialog_member_7, "field 'dialogMember7'");
    // The debouncing listener drops a second click that arrives in quick succession, so one tap on
    // a keypad key appends only one digit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_8, "field 'dialogMember8' and method 'onClick'");
    target.dialogMember8 = finder.castView(view, R.id.dialog_member_8, "field 'dialogMember8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_9, "field 'dialogMember9' and method 'onClick'");
    target.dialogMember9 = finder.castView(view, R.id.dialog_member_9, "field 'dialogMember9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_4, "field 'dialogMember4' and method 'onClick'");
    target.dialogMember4 = finder.castView(view, R.id.dialog_member_4, "field 'dialogMember4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_5, "field 'dialogMember5' and method 'onClick'");
    target.dialogMember5 = finder.castView(view, R.id.dialog_member_5, "field 'dialogMember5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_6, "field 'dialogMember6' and method 'onClick'");
    target.dialogMember6 = finder.castView(view, R.id.dialog_member_6, "field 'dialogMember6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_1, "field 'dialogMember1' and method 'onClick'");
    target.dialogMember1 = finder.castView(view, R.id.dialog_member_1, "field 'dialogMember1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_2, "field 'dialogMember2' and method 'onClick'");
    target.dialogMember2 = finder.castView(view, R.id.dialog_member_2, "field 'dialogMember2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_3, "field 'dialogMember3' and method 'onClick'");
    target.dialogMember3 = finder.castView(view, R.id.dialog_member_3, "field 'dialogMember3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_left, "field 'dialogMemberLeft' and method 'onClick'");
    target.dialogMemberLeft = finder.castView(view, R.id.dialog_member_left, "field 'dialogMemberLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_0, "field 'dialogMember0' and method 'onClick'");
    target.dialogMember0 = finder.castView(view, R.id.dialog_member_0, "field 'dialogMember0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_member_detele, "field 'dialogMemberDetele' and method 'onClick'");
    target.dialogMemberDetele = finder.castView(view, R.id.dialog_member_detele, "field 'dialogMemberDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The OK button runs the same onClick as the digit keys; the dialog tells them apart by the
    // view id.
    view = finder.findRequiredView(source, R.id.dialog_member_ok, "field 'dialogMemberOk' and method 'onClick'");
    target.dialogMemberOk = finder.castView(view, R.id.dialog_member_ok, "field 'dialogMemberOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button is bound the same way, and onClick dismisses the dialog for this id.
    view = finder.findRequiredView(source, R.id.dialog_dismiss, "field 'dialogDismiss' and method 'onClick'");
    target.dialogDismiss = finder.castView(view, R.id.dialog_dismiss, "field 'dialogDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * This nulls exactly the 15 fields that bind set and leaves the click listeners on the views.
   * After unbind, any access to these fields on the target will find null.
   */
  @Override public void unbind(T target) {
    target.dialogMemberEt = null;
    target.dialogMember7 = null;
    target.dialogMember8 = null;
    target.dialogMember9 = null;
    target.dialogMember4 = null;
    target.dialogMember5 = null;
    target.dialogMember6 = null;
    target.dialogMember1 = null;
    target.dialogMember2 = null;
    target.dialogMember3 = null;
    target.dialogMemberLeft = null;
    target.dialogMember0 = null;
    target.dialogMemberDetele = null;
    target.dialogMemberOk = null;
    target.dialogDismiss = null;
  }
}
