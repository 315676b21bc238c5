/*
 * Connects the dispatch-goods layout to the activity's fields and click handling. For each entry,
 * bind looks up the view by resource id in the source, casts it to the field's type and stores it
 * on the target. For clickable views it also installs a listener that forwards to the target's
 * single onClick(View). unbind clears the same fields afterwards. The description string passed
 * with each lookup names the field and method, so an error about a missing or mistyped view points
 * straight at them. bind must run before the activity touches any bound field.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * The type parameter is bounded by the activity type, so the same bindings serve that activity and
 * any subclass of it.
 */
public class DispatchGoodsActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.DispatchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, and source is the object searched. onCreate calls
   * ButterKnife.bind(this), so source is the activity itself. Each entry is lookup, cast, then an
   * optional listener, and the entries do not depend on one another.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures only the final target, so
    // reassigning view does not disturb listeners already installed.
    View view;
    // findRequiredView raises an exception with this description when the id is absent from the
    // layout, so binding stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.activity_select_pro, "field 'activitySelectPro' and method 'onClick'");
    // castView casts to the field's declared type, Button here. A layout view of another class
    // fails the cast with an error that names the field.
    target.activitySelectPro = finder.castView(view, R.id.activity_select_pro, "field 'activitySelectPro'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells buttons apart by view id. A new
        // clickable view therefore also needs a matching case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_request_goods_pro, "field 'activityRequestGoodsPro' and method 'onClick'");
    target.activityRequestGoodsPro = finder.castView(view, R.id.activity_request_goods_pro, "field 'activityRequestGoodsPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only stored; the activity reads or writes their text.
    view = finder.findRequiredView(source, R.id.payment_et, "field 'payET'");
    target.payET = finder.castView(view, R.id.payment_et, "field 'payET'");
    view = finder.findRequiredView(source, R.id.pay_date, "field 'payDate' and method 'onClick'");
    target.payDate = finder.castView(view, R.id.pay_date, "field 'payDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // revisedDateET is the text box, and reviseDate below is the button that opens the calendar.
    // The activity's date listener writes into the box whose button is flagged.
    view = finder.findRequiredView(source, R.id.other_date, "field 'revisedDateET'");
    target.revisedDateET = finder.castView(view, R.id.other_date, "field 'revisedDateET'");
    view = finder.findRequiredView(source, R.id.oter_bussiness3_reviseddate, "field 'reviseDate' and method 'onClick'");
    target.reviseDate = finder.castView(view, R.id.oter_bussiness3_reviseddate, "field 'reviseDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_num, "field 'sendNum'");
    target.sendNum = finder.castView(view, R.id.send_num, "field 'sendNum'");
    view = finder.findRequiredView(source, R.id.activity_dispatch_fppsh, "field 'activityDispatchFPPSH' and method 'onClick'");
    target.activityDispatchFPPSH = finder.castView(view, R.id.activity_dispatch_fppsh, "field 'activityDispatchFPPSH'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_detele_view, "field 'activityDeteleView' and method 'onClick'");
    target.activityDeteleView = finder.castView(view, R.id.activity_detele_view, "field 'activityDeteleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_back_otherbussiness, "field 'activityBackOtherbussiness' and method 'onClick'");
    target.activityBackOtherbussiness = finder.castView(view, R.id.activity_back_otherbussiness, "field 'activityBackOtherbussiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_bussiness3_single_select, "field 'singleSelect' and method 'onClick'");
    target.singleSelect = finder.castView(view, R.id.other_bussiness3_single_select, "field 'singleSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_bussiness3_settext, "field 'setBussinesSetText' and method 'onClick'");
    target.setBussinesSetText = finder.castView(view, R.id.other_bussiness3_settext, "field 'setBussinesSetText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selectBarCode serves two uses: barcode input for the single-product lookup and quantity
    // input for the set-quantity button.
    view = finder.findRequiredView(source, R.id.otherbussiness3_barcode, "field 'selectBarCode'");
    target.selectBarCode = finder.castView(view, R.id.otherbussiness3_barcode, "field 'selectBarCode'");
    view = finder.findRequiredView(source, R.id.other_bussiness3_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.other_bussiness3_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.init_bussiness, "field 'initBus' and method 'onClick'");
    target.initBus = finder.castView(view, R.id.init_bussiness, "field 'initBus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_oddnum, "field 'formNo'");
    target.formNo = finder.castView(view, R.id.other_oddnum, "field 'formNo'");
    view = finder.findRequiredView(source, R.id.other_odd_men, "field 'forMan'");
    target.forMan = finder.castView(view, R.id.other_odd_men, "field 'forMan'");
    view = finder.findRequiredView(source, R.id.other_et_reviewer, "field 'reviewerPerson'");
    target.reviewerPerson = finder.castView(view, R.id.other_et_reviewer, "field 'reviewerPerson'");
    view = finder.findRequiredView(source, R.id.other_et_reviewerdata, "field 'reviewerDate'");
    target.reviewerDate = finder.castView(view, R.id.other_et_reviewerdata, "field 'reviewerDate'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.activity_request_save, "field 'bussinessSave' and method 'onClick'");
    target.bussinessSave = finder.castView(view, R.id.activity_request_save, "field 'bussinessSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.store, "field 'store' and method 'onClick'");
    target.store = finder.castView(view, R.id.store, "field 'store'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.repertory_et, "field 'storeSCode'");
    target.storeSCode = finder.castView(view, R.id.repertory_et, "field 'storeSCode'");
    view = finder.findRequiredView(source, R.id.repertory_et2, "field 'storeSName'");
    target.storeSName = finder.castView(view, R.id.repertory_et2, "field 'storeSName'");
    view = finder.findRequiredView(source, R.id.activity_request_goods_sh, "field 'SHBut' and method 'onClick'");
    target.SHBut = finder.castView(view, R.id.activity_request_goods_sh, "field 'SHBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // showState is declared as a TextView, so this cast targets TextView rather than EditText.
    view = finder.findRequiredView(source, R.id.show_state, "field 'showState'");
    target.showState = finder.castView(view, R.id.show_state, "field 'showState'");
    view = finder.findRequiredView(source, R.id.check_delete, "field 'checkDelete' and method 'onClick'");
    target.checkDelete = finder.castView(view, R.id.check_delete, "field 'checkDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_but_category, "field 'category' and method 'onClick'");
    target.category = finder.castView(view, R.id.other_but_category, "field 'category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_et_category, "field 'categoryET'");
    target.categoryET = finder.castView(view, R.id.other_et_category, "field 'categoryET'");
    view = finder.findRequiredView(source, R.id.other_et_category2, "field 'categoryET2'");
    target.categoryET2 = finder.castView(view, R.id.other_et_category2, "field 'categoryET2'");
    // This back button is bound for its click only and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fragment_table_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity holds no view
   * references after unbinding. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // A field added to bind needs a matching line here, or the activity keeps a stale view
    // reference after unbinding.
    target.activitySelectPro = null;
    target.activityRequestGoodsPro = null;
    target.payET = null;
    target.payDate = null;
    target.revisedDateET = null;
    target.reviseDate = null;
    target.sendNum = null;
    target.activityDispatchFPPSH = null;
    target.activityDeteleView = null;
    target.activityBackOtherbussiness = null;
    target.singleSelect = null;
    target.setBussinesSetText = null;
    target.selectBarCode = null;
    target.listView = null;
    target.initBus = null;
    target.formNo = null;
    target.forMan = null;
    target.reviewerPerson = null;
    target.reviewerDate = null;
    target.remark = null;
    target.bussinessSave = null;
    target.store = null;
    target.storeSCode = null;
    target.storeSName = null;
    target.SHBut = null;
    target.showState = null;
    target.checkDelete = null;
    target.category = null;
    target.categoryET = null;
    target.categoryET2 = null;
  }
}
