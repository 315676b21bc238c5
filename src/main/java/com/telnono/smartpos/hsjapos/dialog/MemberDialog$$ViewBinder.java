/*
 * Connects the member-lookup dialog's views to the fields of a MemberDialog and routes every
 * keypad and action button to its single onClick method. The bind method resolves each view by
 * resource id from the inflated layout and stores it in the matching field. It also attaches a
 * click listener to each view except the input field. The unbind method clears the same fields so
 * the dialog no longer holds on to its views. The bind method must run before the target reads any
 * of these fields.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Typed to MemberDialog or a subclass so the package-visible fields and the public onClick of the
 * target can be reached directly.
 */
public class MemberDialog$$ViewBinder<T extends MemberDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same pattern. findRequiredView fails with an exception naming the
   * description string if the id is absent from the layout, and castView converts the result to
   * the declared field type. Because of this, a missing or wrongly typed view stops binding at
   * that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input field gets no click listener; MemberDialog only writes to it and watches its text.
    view = finder.findRequiredView(source, R.id.et_member_et, "field 'etMemberEt'");
    target.etMemberEt = finder.castView(view, R.id.et_member_et, "field 'etMemberEt'");
    // The description mentions onClick because this view is both stored and wired to the shared
    // click handler.
    view = finder.findRequiredView(source, R.id.but_member_7, "field 'butMember7' and method 'onClick'");
    target.butMember7 = finder.castView(view, R.id.but_member_7, "field 'butMember7'");
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap on a
    // digit key adds one character to the input buffer. Every button forwards the clicked view
    // itself, and onClick tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_8, "field 'butMember8' and method 'onClick'");
    target.butMember8 = finder.castView(view, R.id.but_member_8, "field 'butMember8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_9, "field 'butMember9' and method 'onClick'");
    target.butMember9 = finder.castView(view, R.id.but_member_9, "field 'butMember9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_4, "field 'butMember4' and method 'onClick'");
    target.butMember4 = finder.castView(view, R.id.but_member_4, "field 'butMember4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_5, "field 'butMember5' and method 'onClick'");
    target.butMember5 = finder.castView(view, R.id.but_member_5, "field 'butMember5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_6, "field 'butMember6' and method 'onClick'");
    target.butMember6 = finder.castView(view, R.id.but_member_6, "field 'butMember6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_1, "field 'butMember1' and method 'onClick'");
    target.butMember1 = finder.castView(view, R.id.but_member_1, "field 'butMember1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_2, "field 'butMember2' and method 'onClick'");
    target.butMember2 = finder.castView(view, R.id.but_member_2, "field 'butMember2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_3, "field 'butMember3' and method 'onClick'");
    target.butMember3 = finder.castView(view, R.id.but_member_3, "field 'butMember3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button is wired to the same handler, which removes one trailing digit.
    view = finder.findRequiredView(source, R.id.but_member_delete, "field 'butMemberDelete' and method 'onClick'");
    target.butMemberDelete = finder.castView(view, R.id.but_member_delete, "field 'butMemberDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_0, "field 'butMember0' and method 'onClick'");
    target.butMember0 = finder.castView(view, R.id.but_member_0, "field 'butMember0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select button triggers the network lookup in onClick, so debouncing also limits
    // duplicate requests from repeated taps.
    view = finder.findRequiredView(source, R.id.but_member_select, "field 'butMemberSelect' and method 'onClick'");
    target.butMemberSelect = finder.castView(view, R.id.but_member_select, "field 'butMemberSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name is used exactly as MemberDialog declares it; the two must match for the
    // assignment to compile.
    view = finder.findRequiredView(source, R.id.member_cancle, "field 'memberCancle' and method 'onClick'");
    target.memberCancle = finder.castView(view, R.id.member_cancle, "field 'memberCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_dismiss, "field 'memberDismiss' and method 'onClick'");
    target.memberDismiss = finder.castView(view, R.id.member_dismiss, "field 'memberDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind, in the same order. The listeners remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etMemberEt = null;
    target.butMember7 = null;
    target.butMember8 = null;
    target.butMember9 = null;
    target.butMember4 = null;
    target.butMember5 = null;
    target.butMember6 = null;
    target.butMember1 = null;
    target.butMember2 = null;
    target.butMember3 = null;
    target.butMemberDelete = null;
    target.butMember0 = null;
    target.butMemberSelect = null;
    target.memberCancle = null;
    target.memberDismiss = null;
  }
}
