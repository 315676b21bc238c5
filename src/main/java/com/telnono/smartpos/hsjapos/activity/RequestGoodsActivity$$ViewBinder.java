/*
 * Wires the views of RequestGoodsActivity's layout into that activity's fields, routes their
 * clicks to its single onClick method, and clears the fields again on unbind. bind looks up each
 * resource id in source through the ButterKnife Finder, casts the view to the field's declared
 * type and stores it on target. For the buttons and the back TextView, bind also installs a
 * DebouncingOnClickListener that forwards to target.onClick, where a switch on the view id picks
 * the action. The activity reaches bind through ButterKnife.bind(this), which must follow
 * setContentView so these ids exist.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.view.MyButton;

/**
 * T is bounded by RequestGoodsActivity so the binder can assign that activity's package-private
 * fields directly. Those fields must therefore stay non-private, or these assignments stop
 * compiling.
 */
public class RequestGoodsActivity$$ViewBinder<T extends RequestGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener below captures target rather than
        // view, so overwriting view on the next lookup does not change what a listener calls.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description only
        // feeds that error message. Every id listed here must therefore exist in the layout the
        // activity inflates, or bind fails on the first missing one.
        view = finder.findRequiredView(source, R.id.other_oddnum, "field 'formNo'");
        // castView casts the found view to the field's type, EditText here. If the layout declares
        // a widget of an incompatible class under this id, castView throws with the same
        // description instead of failing later at the use site.
        target.formNo = finder.castView(view, R.id.other_oddnum, "field 'formNo'");
        view = finder.findRequiredView(source, R.id.activity_back_otherbussiness, "field 'butBack' and method 'onClick'");
        target.butBack = finder.castView(view, R.id.activity_back_otherbussiness, "field 'butBack'");
        // DebouncingOnClickListener drops clicks that follow too closely after one it has just
        // passed on, so a quick double tap reaches onClick once. doClick hands over the clicked
        // view because onClick tells the buttons apart only by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_detele_view, "field 'deteleBut' and method 'onClick'");
        target.deteleBut = finder.castView(view, R.id.activity_detele_view, "field 'deteleBut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The date text fields get no listener. They are filled by the activity's calendar dialog
        // through the matching date buttons bound below.
        view = finder.findRequiredView(source, R.id.other_et_startdata, "field 'otherEtStartdata'");
        target.otherEtStartdata = finder.castView(view, R.id.other_et_startdata, "field 'otherEtStartdata'");
        view = finder.findRequiredView(source, R.id.other_et_enddata, "field 'otherEtEnddata'");
        target.otherEtEnddata = finder.castView(view, R.id.other_et_enddata, "field 'otherEtEnddata'");
        view = finder.findRequiredView(source, R.id.other_etpay_startdata, "field 'otherEtpayStartdata'");
        target.otherEtpayStartdata = finder.castView(view, R.id.other_etpay_startdata, "field 'otherEtpayStartdata'");
        view = finder.findRequiredView(source, R.id.other_etpay_enddata, "field 'otherEtpayEnddata'");
        target.otherEtpayEnddata = finder.castView(view, R.id.other_etpay_enddata, "field 'otherEtpayEnddata'");
        view = finder.findRequiredView(source, R.id.other_et_arrival, "field 'otherEtArrival'");
        target.otherEtArrival = finder.castView(view, R.id.other_et_arrival, "field 'otherEtArrival'");
        // butStartDate and the other date buttons are cast to MyButton, not Button. The activity
        // relies on MyButton's isClicked and setClick to decide which date field the shared
        // calendar writes.
        view = finder.findRequiredView(source, R.id.other_but_startdata, "field 'butStartDate' and method 'onClick'");
        target.butStartDate = finder.castView(view, R.id.other_but_startdata, "field 'butStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_but_enddata, "field 'butEndDate' and method 'onClick'");
        target.butEndDate = finder.castView(view, R.id.other_but_enddata, "field 'butEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_butpay_startdata, "field 'butPayStartDate' and method 'onClick'");
        target.butPayStartDate = finder.castView(view, R.id.other_butpay_startdata, "field 'butPayStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_butpay_enddata, "field 'butPayEndDate' and method 'onClick'");
        target.butPayEndDate = finder.castView(view, R.id.other_butpay_enddata, "field 'butPayEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_butarrivaldata, "field 'butArrvialDate' and method 'onClick'");
        target.butArrvialDate = finder.castView(view, R.id.other_butarrivaldata, "field 'butArrvialDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This button and productBut each open a query dialog in onClick. Both share the same
        // forwarding as every other clickable view here.
        view = finder.findRequiredView(source, R.id.activity_select_pro, "field 'selectPro' and method 'onClick'");
        target.selectPro = finder.castView(view, R.id.activity_select_pro, "field 'selectPro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_request_goods_pro, "field 'productBut' and method 'onClick'");
        target.productBut = finder.castView(view, R.id.activity_request_goods_pro, "field 'productBut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_but_category, "field 'otherButCategory' and method 'onClick'");
        target.otherButCategory = finder.castView(view, R.id.other_but_category, "field 'otherButCategory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_date, "field 'otherDate'");
        target.otherDate = finder.castView(view, R.id.other_date, "field 'otherDate'");
        view = finder.findRequiredView(source, R.id.other_odd_men, "field 'otherOddMenEt'");
        target.otherOddMenEt = finder.castView(view, R.id.other_odd_men, "field 'otherOddMenEt'");
        // fragment_table_back is bound as a TextView yet still gets click forwarding. onClick
        // finishes the activity for it, just as for butBack.
        view = finder.findRequiredView(source, R.id.fragment_table_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.fragment_table_back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The ListView gets no listener here. The activity sets its adapter and item-click
        // listener in initData, which runs after this binding.
        view = finder.findRequiredView(source, R.id.activity_otherbussiness_lv, "field 'listView'");
        target.listView = finder.castView(view, R.id.activity_otherbussiness_lv, "field 'listView'");
        // This button triggers the barcode lookup, which reads the text of otherBussinessET bound
        // just below.
        view = finder.findRequiredView(source, R.id.other_bussiness_slect, "field 'otherBussinessSlect' and method 'onClick'");
        target.otherBussinessSlect = finder.castView(view, R.id.other_bussiness_slect, "field 'otherBussinessSlect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_et, "field 'otherBussinessET'");
        target.otherBussinessET = finder.castView(view, R.id.activity_et, "field 'otherBussinessET'");
        view = finder.findRequiredView(source, R.id.activity_request_save, "field 'requestSave' and method 'onClick'");
        target.requestSave = finder.castView(view, R.id.activity_request_save, "field 'requestSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This button applies the quantity typed in otherBussinessET to the selected list row.
        view = finder.findRequiredView(source, R.id.other_bussiness_num, "field 'otherBussinessNum' and method 'onClick'");
        target.otherBussinessNum = finder.castView(view, R.id.other_bussiness_num, "field 'otherBussinessNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_request_goods_sh, "field 'activityRequestGoodsSH' and method 'onClick'");
        target.activityRequestGoodsSH = finder.castView(view, R.id.activity_request_goods_sh, "field 'activityRequestGoodsSH'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The reviewer name and review date fields are display targets only. They are written when
        // a loaded form carries header data.
        view = finder.findRequiredView(source, R.id.other_et_reviewer, "field 'checkName'");
        target.checkName = finder.castView(view, R.id.other_et_reviewer, "field 'checkName'");
        view = finder.findRequiredView(source, R.id.other_et_reviewerdata, "field 'checkDate'");
        target.checkDate = finder.castView(view, R.id.other_et_reviewerdata, "field 'checkDate'");
        // checkDel triggers the delete request, which the activity refuses once currentState shows
        // the reviewed status.
        view = finder.findRequiredView(source, R.id.check_delete, "field 'checkDel' and method 'onClick'");
        target.checkDel = finder.castView(view, R.id.check_delete, "field 'checkDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.other_et_category, "field 'categoryET'");
        target.categoryET = finder.castView(view, R.id.other_et_category, "field 'categoryET'");
        view = finder.findRequiredView(source, R.id.other_et_category2, "field 'categoryET2'");
        target.categoryET2 = finder.castView(view, R.id.other_et_category2, "field 'categoryET2'");
        // currentState is a TextView with no listener. Its text is written after a successful
        // review and read back as a gate by the delete action.
        view = finder.findRequiredView(source, R.id.current_state, "field 'currentState'");
        target.currentState = finder.castView(view, R.id.current_state, "field 'currentState'");
        view = finder.findRequiredView(source, R.id.init_bussiness, "field 'addBuss' and method 'onClick'");
        target.addBuss = finder.castView(view, R.id.init_bussiness, "field 'addBuss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nulls each field that bind assigned so the target holds no view references afterwards. The
     * listeners that bind installed stay on the views; only the field references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.formNo = null;
        target.butBack = null;
        target.deteleBut = null;
        target.otherEtStartdata = null;
        target.otherEtEnddata = null;
        target.otherEtpayStartdata = null;
        target.otherEtpayEnddata = null;
        target.otherEtArrival = null;
        target.butStartDate = null;
        target.butEndDate = null;
        target.butPayStartDate = null;
        target.butPayEndDate = null;
        target.butArrvialDate = null;
        target.selectPro = null;
        target.productBut = null;
        target.otherButCategory = null;
        target.otherDate = null;
        target.otherOddMenEt = null;
        target.back = null;
        target.listView = null;
        target.otherBussinessSlect = null;
        target.otherBussinessET = null;
        target.requestSave = null;
        target.otherBussinessNum = null;
        target.activityRequestGoodsSH = null;
        target.checkName = null;
        target.checkDate = null;
        target.checkDel = null;
        target.categoryET = null;
        target.categoryET2 = null;
        target.currentState = null;
        target.addBuss = null;
    }
}
