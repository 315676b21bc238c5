/*
 * Wires the fifteen views of the return-shop dialog layout into a ReturnShopDialog and routes
 * every clickable one to its single onClick method. bind looks up each view by id through the
 * Finder and casts it into the matching field. For fourteen of the views it also attaches a
 * debouncing click listener. unbind nulls all fifteen fields again. ButterKnife.bind, called from
 * ReturnShopDialog.initView, is what runs bind, so the fields are only filled once the dialog has
 * been shown.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The binder writes the dialog's package-private fields directly, which is why it sits in the same
 * package as ReturnShopDialog.
 */
public class ReturnShopDialog$$ViewBinder<T extends com.telnono.smartpos.hsjapos.dialog.ReturnShopDialog>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.return_shop_7, "field 'returnShop7' and method 'onClick'");
    target.returnShop7 = finder.castView(view, R.id.return_shop_7, "field 'returnShop7'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap on a key is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same onClick, which tells the keys apart by view id, so
        // the order of binding here does not change behaviour.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_8, "field 'returnShop8' and method 'onClick'");
    target.returnShop8 = finder.castView(view, R.id.return_shop_8, "field 'returnShop8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_9, "field 'returnShop9' and method 'onClick'");
    target.returnShop9 = finder.castView(view, R.id.return_shop_9, "field 'returnShop9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_4, "field 'returnShop4' and method 'onClick'");
    target.returnShop4 = finder.castView(view, R.id.return_shop_4, "field 'returnShop4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_5, "field 'returnShop5' and method 'onClick'");
    target.returnShop5 = finder.castView(view, R.id.return_shop_5, "field 'returnShop5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_6, "field 'returnShop6' and method 'onClick'");
    target.returnShop6 = finder.castView(view, R.id.return_shop_6, "field 'returnShop6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_1, "field 'returnShop1' and method 'onClick'");
    target.returnShop1 = finder.castView(view, R.id.return_shop_1, "field 'returnShop1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_2, "field 'returnShop2' and method 'onClick'");
    target.returnShop2 = finder.castView(view, R.id.return_shop_2, "field 'returnShop2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_3, "field 'returnShop3' and method 'onClick'");
    target.returnShop3 = finder.castView(view, R.id.return_shop_3, "field 'returnShop3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_0, "field 'returnShop0' and method 'onClick'");
    target.returnShop0 = finder.castView(view, R.id.return_shop_0, "field 'returnShop0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_delete, "field 'returnShopDelete' and method 'onClick'");
    target.returnShopDelete = finder.castView(view, R.id.return_shop_delete, "field 'returnShopDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.return_shop_ok, "field 'returnShopOk' and method 'onClick'");
    target.returnShopOk = finder.castView(view, R.id.return_shop_ok, "field 'returnShopOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The input field gets no listener and has no entry in the onClick id list; the dialog only
    // writes it through updateInput and reads it when OK is pressed.
    target.etReturnShop = finder.castView((View) finder.findRequiredView(source, R.id.et_return_shop, "field 'etReturnShop'"), R.id.et_return_shop, "field 'etReturnShop'");
    view = finder.findRequiredView(source, R.id.return_shop_dismiss, "field 'returnShopDismiss' and method 'onClick'");
    target.returnShopDismiss = finder.castView(view, R.id.return_shop_dismiss, "field 'returnShopDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cancel key is bound like the others, but onClick uses it to clear the whole buffer,
    // unlike the delete key, which removes one character.
    view = finder.findRequiredView(source, R.id.return_shop_cancle, "field 'returnShopCancle' and method 'onClick'");
    target.returnShopCancle = finder.castView(view, R.id.return_shop_cancle, "field 'returnShopCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.returnShop7 = null;
    target.returnShop8 = null;
    target.returnShop9 = null;
    target.returnShop4 = null;
    target.returnShop5 = null;
    target.returnShop6 = null;
    target.returnShop1 = null;
    target.returnShop2 = null;
    target.returnShop3 = null;
    target.returnShop0 = null;
    target.returnShopDelete = null;
    target.returnShopOk = null;
    target.etReturnShop = null;
    target.returnShopDismiss = null;
    target.returnShopCancle = null;
  }
}
