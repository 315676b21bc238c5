/*
 * Connects the views in the dialog's layout to the matching fields of a RequestGoodsSelectDialog
 * and sends their clicks to its onClick method. bind looks up each view by id, casts it to the
 * field's type, stores it on the target and, for views that have a handler, attaches a debouncing
 * listener. unbind sets every stored field back to null. bind needs the dialog's content view to
 * be set first, because every lookup searches that content. RequestGoodsSelectDialog.onCreate
 * calls ButterKnife.bind(this) right after setContentView for this reason.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The type parameter T lets the same binder fill fields on RequestGoodsSelectDialog or on any
 * subclass of it.
 */
public class RequestGoodsSelectDialog$$ViewBinder<T extends RequestGoodsSelectDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout without one of these ids makes binding fail. The quoted
   * string names the field or method in the error that is raised. castView also raises an error
   * when the view found is not of the field's declared type. One example is a MyButton field whose
   * id points at a plain Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener is attached right after its
    // lookup, before the variable moves on to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.dialog_request_et, "field 'dialogRequestEt'");
    target.dialogRequestEt = finder.castView(view, R.id.dialog_request_et, "field 'dialogRequestEt'");
    view = finder.findRequiredView(source, R.id.dialog_request_et2, "field 'dialogRequestEt2'");
    target.dialogRequestEt2 = finder.castView(view, R.id.dialog_request_et2, "field 'dialogRequestEt2'");
    view = finder.findRequiredView(source, R.id.dialog_request_but, "field 'dialogRequestBut' and method 'onClick'");
    target.dialogRequestBut = finder.castView(view, R.id.dialog_request_but, "field 'dialogRequestBut'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the current click
    // has been handled. Two quick taps on a keypad key therefore add one digit, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // Every listener in this method calls the same target.onClick with the clicked view. The
        // dialog then decides what to do by the view's id.
        target.onClick(clicked);
      }
    });
    // editText4 gets a field but no click listener. The calendar dialog fills in its text instead.
    view = finder.findRequiredView(source, R.id.editText4, "field 'editText4'");
    target.editText4 = finder.castView(view, R.id.editText4, "field 'editText4'");
    view = finder.findRequiredView(source, R.id.dialog_request_et4, "field 'dialogRequestEt4'");
    target.dialogRequestEt4 = finder.castView(view, R.id.dialog_request_et4, "field 'dialogRequestEt4'");
    // The end-date button both fills a field and sends clicks to onClick, where it opens the
    // calendar.
    view = finder.findRequiredView(source, R.id.dialog_request_enddate, "field 'dialogRequestEnddate' and method 'onClick'");
    target.dialogRequestEnddate = finder.castView(view, R.id.dialog_request_enddate, "field 'dialogRequestEnddate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // The digit keys, and the ok and delete keys, are all sent to onClick. There each digit key
    // appends its digit to the dialog's input buffer.
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but1, "field 'dialogRequestgoodsBut1' and method 'onClick'");
    target.dialogRequestgoodsBut1 = finder.castView(view, R.id.dialog_requestgoods_but1, "field 'dialogRequestgoodsBut1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but2, "field 'dialogRequestgoodsBut2' and method 'onClick'");
    target.dialogRequestgoodsBut2 = finder.castView(view, R.id.dialog_requestgoods_but2, "field 'dialogRequestgoodsBut2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but3, "field 'dialogRequestgoodsBut3' and method 'onClick'");
    target.dialogRequestgoodsBut3 = finder.castView(view, R.id.dialog_requestgoods_but3, "field 'dialogRequestgoodsBut3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_butdelete, "field 'dialogRequestgoodsButdelete' and method 'onClick'");
    target.dialogRequestgoodsButdelete = finder.castView(view, R.id.dialog_requestgoods_butdelete, "field 'dialogRequestgoodsButdelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but4, "field 'dialogRequestgoodsBut4' and method 'onClick'");
    target.dialogRequestgoodsBut4 = finder.castView(view, R.id.dialog_requestgoods_but4, "field 'dialogRequestgoodsBut4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but5, "field 'dialogRequestgoodsBut5' and method 'onClick'");
    target.dialogRequestgoodsBut5 = finder.castView(view, R.id.dialog_requestgoods_but5, "field 'dialogRequestgoodsBut5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but6, "field 'dialogRequestgoodsBut6' and method 'onClick'");
    target.dialogRequestgoodsBut6 = finder.castView(view, R.id.dialog_requestgoods_but6, "field 'dialogRequestgoodsBut6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_butok, "field 'dialogRequestgoodsButok' and method 'onClick'");
    target.dialogRequestgoodsButok = finder.castView(view, R.id.dialog_requestgoods_butok, "field 'dialogRequestgoodsButok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but7, "field 'dialogRequestgoodsBut7' and method 'onClick'");
    target.dialogRequestgoodsBut7 = finder.castView(view, R.id.dialog_requestgoods_but7, "field 'dialogRequestgoodsBut7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but8, "field 'dialogRequestgoodsBut8' and method 'onClick'");
    target.dialogRequestgoodsBut8 = finder.castView(view, R.id.dialog_requestgoods_but8, "field 'dialogRequestgoodsBut8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but9, "field 'dialogRequestgoodsBut9' and method 'onClick'");
    target.dialogRequestgoodsBut9 = finder.castView(view, R.id.dialog_requestgoods_but9, "field 'dialogRequestgoodsBut9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_requestgoods_but0, "field 'dialogRequestgoodsBut0' and method 'onClick'");
    target.dialogRequestgoodsBut0 = finder.castView(view, R.id.dialog_requestgoods_but0, "field 'dialogRequestgoodsBut0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // Each of the four status radio buttons also sends its click to onClick. That click sets the
    // audit-status code used by the next document query.
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onClick'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_unaudited, "field 'rbUnaudited' and method 'onClick'");
    target.rbUnaudited = finder.castView(view, R.id.rb_unaudited, "field 'rbUnaudited'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_audited, "field 'rbAudited' and method 'onClick'");
    target.rbAudited = finder.castView(view, R.id.rb_audited, "field 'rbAudited'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_obsolete, "field 'rbObsolete' and method 'onClick'");
    target.rbObsolete = finder.castView(view, R.id.rb_obsolete, "field 'rbObsolete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // The start-date button opens the same calendar as the end-date button. The dialog tells which
    // date is being picked by asking each button's isClick().
    view = finder.findRequiredView(source, R.id.dialog_select_startbut, "field 'dialogSelectStartbut' and method 'onClick'");
    target.dialogSelectStartbut = finder.castView(view, R.id.dialog_select_startbut, "field 'dialogSelectStartbut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // The list view gets a field but no listener here. Its item-click listener is set in the
    // dialog's onCreate.
    view = finder.findRequiredView(source, R.id.activity_otherbussiness_lisview, "field 'lsitView'");
    target.lsitView = finder.castView(view, R.id.activity_otherbussiness_lisview, "field 'lsitView'");
    // The view with id request gets only a click listener and no field. So unbind has nothing to
    // clear for it, and its click starts the document query.
    view = finder.findRequiredView(source, R.id.request, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind clears the 24 fields set in bind. It does not remove the click listeners from the
   * views, which still point at the target.
   */
  @Override public void unbind(T target) {
    target.dialogRequestEt = null;
    target.dialogRequestEt2 = null;
    target.dialogRequestBut = null;
    target.editText4 = null;
    target.dialogRequestEt4 = null;
    target.dialogRequestEnddate = null;
    target.dialogRequestgoodsBut1 = null;
    target.dialogRequestgoodsBut2 = null;
    target.dialogRequestgoodsBut3 = null;
    target.dialogRequestgoodsButdelete = null;
    target.dialogRequestgoodsBut4 = null;
    target.dialogRequestgoodsBut5 = null;
    target.dialogRequestgoodsBut6 = null;
    target.dialogRequestgoodsButok = null;
    target.dialogRequestgoodsBut7 = null;
    target.dialogRequestgoodsBut8 = null;
    target.dialogRequestgoodsBut9 = null;
    target.dialogRequestgoodsBut0 = null;
    target.rbAll = null;
    target.rbUnaudited = null;
    target.rbAudited = null;
    target.rbObsolete = null;
    target.dialogSelectStartbut = null;
    target.lsitView = null;
  }
}
