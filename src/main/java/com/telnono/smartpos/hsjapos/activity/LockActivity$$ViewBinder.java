/*
 * Connects LockActivity's keypad layout to its fields and click handler. bind looks up fourteen
 * views by resource id, stores each in the matching LockActivity field and attaches a listener
 * that sends the click to LockActivity.onClick. unbind sets those same fields back to null. bind
 * must run before any code that reads the fields, so LockActivity calls ButterKnife.bind before
 * initData.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The generic bound T lets the same binder serve LockActivity or any subclass, and it needs
 * package access to the non-private annotated fields.
 */
public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same three steps: find, cast into the field, attach the listener.
   * The description string passed with each lookup is only used in the error ButterKnife raises
   * when the id is not in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The password EditText also forwards its clicks to onClick, but onClick's switch has no
    // branch for this id, so tapping the field changes nothing.
    view = finder.findRequiredView(source, R.id.et_lock_pwd, "field 'etLockPwd' and method 'onClick'");
    target.etLockPwd = finder.castView(view, R.id.et_lock_pwd, "field 'etLockPwd'");
    // DebouncingOnClickListener ignores a second click that arrives before the posted reset runs.
    // This keeps a double tap from appending the same digit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The digit keys are bound in keypad order 7, 8, 9, 4, 5, 6, 1, 2, 3, with 0 last. Each id
    // but_member_N goes into field butLockN, so renaming either side must keep that pairing.
    view = finder.findRequiredView(source, R.id.but_member_7, "field 'butLock7' and method 'onClick'");
    target.butLock7 = finder.castView(view, R.id.but_member_7, "field 'butLock7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_8, "field 'butLock8' and method 'onClick'");
    target.butLock8 = finder.castView(view, R.id.but_member_8, "field 'butLock8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_9, "field 'butLock9' and method 'onClick'");
    target.butLock9 = finder.castView(view, R.id.but_member_9, "field 'butLock9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_4, "field 'butLock4' and method 'onClick'");
    target.butLock4 = finder.castView(view, R.id.but_member_4, "field 'butLock4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_5, "field 'butLock5' and method 'onClick'");
    target.butLock5 = finder.castView(view, R.id.but_member_5, "field 'butLock5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_6, "field 'butLock6' and method 'onClick'");
    target.butLock6 = finder.castView(view, R.id.but_member_6, "field 'butLock6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_1, "field 'butLock1' and method 'onClick'");
    target.butLock1 = finder.castView(view, R.id.but_member_1, "field 'butLock1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_2, "field 'butLock2' and method 'onClick'");
    target.butLock2 = finder.castView(view, R.id.but_member_2, "field 'butLock2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_3, "field 'butLock3' and method 'onClick'");
    target.butLock3 = finder.castView(view, R.id.but_member_3, "field 'butLock3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete, OK and cancel ids are shared with other layouts, which is why their ids differ
    // in naming from the fields butLockDelete, butLockOk and butLockCancle.
    view = finder.findRequiredView(source, R.id.but_member_delete, "field 'butLockDelete' and method 'onClick'");
    target.butLockDelete = finder.castView(view, R.id.but_member_delete, "field 'butLockDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_give_ok, "field 'butLockOk' and method 'onClick'");
    target.butLockOk = finder.castView(view, R.id.but_give_ok, "field 'butLockOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_give_cancle, "field 'butLockCancle' and method 'onClick'");
    target.butLockCancle = finder.castView(view, R.id.but_give_cancle, "field 'butLockCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_0, "field 'butLock0' and method 'onClick'");
    target.butLock0 = finder.castView(view, R.id.but_member_0, "field 'butLock0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing every field bound above drops the activity's references to its views. Any field added
   * to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.etLockPwd = null;
    target.butLock7 = null;
    target.butLock8 = null;
    target.butLock9 = null;
    target.butLock4 = null;
    target.butLock5 = null;
    target.butLock6 = null;
    target.butLock1 = null;
    target.butLock2 = null;
    target.butLock3 = null;
    target.butLockDelete = null;
    target.butLockOk = null;
    target.butLockCancle = null;
    target.butLock0 = null;
  }
}
