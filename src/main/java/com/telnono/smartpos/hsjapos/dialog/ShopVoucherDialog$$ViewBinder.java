/*
 * Wires the voucher keypad layout to ShopVoucherDialog: bind looks up the number field, the eleven
 * number keys and the OK button by id, stores each in the matching field of the target and routes
 * every button's click to the target's single onClick, which tells them apart by view id. unbind
 * later drops the stored view references. ButterKnife picks this class by its name when
 * ShopVoucherDialog.initView calls ButterKnife.bind, passing the shown dialog view as the source
 * to search.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class ShopVoucherDialog$$ViewBinder<T extends ShopVoucherDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched. Each findRequiredView call fails with an error naming
   * the quoted field when the id is absent from the layout, and castView fails the same way when
   * the view is not of the field's type, so a renamed or retyped widget surfaces here at bind time
   * rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The number field gets only a reference and no click listener; the target writes keypad input
    // into it and reads it back on OK.
    view = finder.findRequiredView(source, R.id.voucher_number, "field 'voucherNumber'");
    target.voucherNumber = finder.castView(view, R.id.voucher_number, "field 'voucherNumber'");
    view = finder.findRequiredView(source, R.id.voucher_7, "field 'voucher7' and method 'onClick'");
    target.voucher7 = finder.castView(view, R.id.voucher_7, "field 'voucher7'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from any such
    // listener is still waiting to be re-enabled on the main thread, so a fast double tap appends
    // a digit only once; the same pattern repeats for every key below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_8, "field 'voucher8' and method 'onClick'");
    target.voucher8 = finder.castView(view, R.id.voucher_8, "field 'voucher8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_9, "field 'voucher9' and method 'onClick'");
    target.voucher9 = finder.castView(view, R.id.voucher_9, "field 'voucher9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_6, "field 'voucher6' and method 'onClick'");
    target.voucher6 = finder.castView(view, R.id.voucher_6, "field 'voucher6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_5, "field 'voucher5' and method 'onClick'");
    target.voucher5 = finder.castView(view, R.id.voucher_5, "field 'voucher5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_4, "field 'voucher4' and method 'onClick'");
    target.voucher4 = finder.castView(view, R.id.voucher_4, "field 'voucher4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_1, "field 'voucher1' and method 'onClick'");
    target.voucher1 = finder.castView(view, R.id.voucher_1, "field 'voucher1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_2, "field 'voucher2' and method 'onClick'");
    target.voucher2 = finder.castView(view, R.id.voucher_2, "field 'voucher2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_3, "field 'voucher3' and method 'onClick'");
    target.voucher3 = finder.castView(view, R.id.voucher_3, "field 'voucher3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_0, "field 'voucher0' and method 'onClick'");
    target.voucher0 = finder.castView(view, R.id.voucher_0, "field 'voucher0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_00, "field 'voucher00' and method 'onClick'");
    target.voucher00 = finder.castView(view, R.id.voucher_00, "field 'voucher00'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // OK shares the same onClick; the target handles submission in its voucher_ok case.
    view = finder.findRequiredView(source, R.id.voucher_ok, "field 'voucherOk' and method 'onClick'");
    target.voucherOk = finder.castView(view, R.id.voucher_ok, "field 'voucherOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the thirteen references stored by bind so the target no longer holds the dialog's
   * views; the listeners attached to those views are left in place.
   */
  @Override public void unbind(T target) {
    target.voucherNumber = null;
    target.voucher7 = null;
    target.voucher8 = null;
    target.voucher9 = null;
    target.voucher6 = null;
    target.voucher5 = null;
    target.voucher4 = null;
    target.voucher1 = null;
    target.voucher2 = null;
    target.voucher3 = null;
    target.voucher0 = null;
    target.voucher00 = null;
    target.voucherOk = null;
  }
}
