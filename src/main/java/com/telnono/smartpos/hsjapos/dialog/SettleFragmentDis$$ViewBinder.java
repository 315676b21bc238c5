/*
 * Connects the discount keypad layout to SettleFragmentDis. bind looks up fifteen views in the
 * source view, stores each one in its field, and gives every one except the text field a click
 * listener that forwards to onClick. unbind nulls all fifteen fields. Here the source is the View
 * passed in from the dialog's init, so lookups search that view's hierarchy.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SettleFragmentDis$$ViewBinder<T extends SettleFragmentDis> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text field gets no listener. Input reaches it only through the keypad buttons, whose
    // handler rewrites its text from the dialog's buffer.
    view = finder.findRequiredView(source, R.id.settle_fragment_et, "field 'settleFragmentEt'");
    target.settleFragmentEt = finder.castView(view, R.id.settle_fragment_et, "field 'settleFragmentEt'");
    // Digit keys are bound in the order 7, 8, 9, 4, 5, 6, 1, 2, 3. The order has no effect on
    // behavior, because each lookup and listener stands alone.
    view = finder.findRequiredView(source, R.id.but_member_7, "field 'butMember7' and method 'onClick'");
    target.butMember7 = finder.castView(view, R.id.but_member_7, "field 'butMember7'");
    // Every listener calls the same onClick, which picks the action from the view id. The
    // debouncing wrapper ignores a second tap that arrives before the first has been dispatched,
    // so taps landing almost together are not both handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_8, "field 'butMember8' and method 'onClick'");
    target.butMember8 = finder.castView(view, R.id.but_member_8, "field 'butMember8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_9, "field 'butMember9' and method 'onClick'");
    target.butMember9 = finder.castView(view, R.id.but_member_9, "field 'butMember9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_4, "field 'butMember4' and method 'onClick'");
    target.butMember4 = finder.castView(view, R.id.but_member_4, "field 'butMember4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_5, "field 'butMember5' and method 'onClick'");
    target.butMember5 = finder.castView(view, R.id.but_member_5, "field 'butMember5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_6, "field 'butMember6' and method 'onClick'");
    target.butMember6 = finder.castView(view, R.id.but_member_6, "field 'butMember6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_1, "field 'butMember1' and method 'onClick'");
    target.butMember1 = finder.castView(view, R.id.but_member_1, "field 'butMember1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_2, "field 'butMember2' and method 'onClick'");
    target.butMember2 = finder.castView(view, R.id.but_member_2, "field 'butMember2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_3, "field 'butMember3' and method 'onClick'");
    target.butMember3 = finder.castView(view, R.id.but_member_3, "field 'butMember3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete key goes through the same path. onClick removes a character only when the buffer
    // is non-empty.
    view = finder.findRequiredView(source, R.id.but_member_delete, "field 'butMemberDelete' and method 'onClick'");
    target.butMemberDelete = finder.castView(view, R.id.but_member_delete, "field 'butMemberDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_member_0, "field 'butMember0' and method 'onClick'");
    target.butMember0 = finder.castView(view, R.id.but_member_0, "field 'butMember0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_give_ok, "field 'butGiveOk' and method 'onClick'");
    target.butGiveOk = finder.castView(view, R.id.but_give_ok, "field 'butGiveOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This field is wired like the others, and onClick uses this key to append a decimal point.
    view = finder.findRequiredView(source, R.id.but_give_cancle, "field 'butGiveCancle' and method 'onClick'");
    target.butGiveCancle = finder.castView(view, R.id.but_give_cancle, "field 'butGiveCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the key onClick uses to close the dialog through DialogHelper.
    view = finder.findRequiredView(source, R.id.givecommodity_dismiss, "field 'givecommodityDismiss' and method 'onClick'");
    target.givecommodityDismiss = finder.castView(view, R.id.givecommodity_dismiss, "field 'givecommodityDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields matters because the target is a singleton that outlives each dialog. While
   * these fields are set, they keep the previous dialog's views reachable.
   */
  @Override public void unbind(T target) {
    target.settleFragmentEt = null;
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
    target.butGiveOk = null;
    target.butGiveCancle = null;
    target.givecommodityDismiss = null;
  }
}
