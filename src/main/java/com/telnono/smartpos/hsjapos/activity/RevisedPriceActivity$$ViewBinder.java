/*
 * Wires the revised-price screen's widgets into RevisedPriceActivity and routes their clicks back
 * to it. The activity's onCreate calls ButterKnife.bind(this) after setContentView, so every id
 * looked up in bind must already exist in the inflated activity_revised_price layout. Each bound
 * field is set from a required view lookup and cast to the field's declared type. Clickable views
 * also get a debouncing listener that calls the activity's single onClick. unbind later clears the
 * same fields, though not the listeners.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import com.telnono.smartpos.hsjapos.R;

/**
 * T is bounded by RevisedPriceActivity, so this binder can serve that activity or any subclass,
 * writing to its package-visible fields directly.
 */
public class RevisedPriceActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.RevisedPriceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Looks up the views in a fixed order and stops at the first failure, so a missing id or a
     * wrong widget type leaves later fields unset.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because each view only needs to be held long enough
        // to cast it and attach a listener.
        View view;
        // The quoted description names both the field and the onClick method, and ButterKnife puts
        // it in its error text. If the id is missing from the layout, the lookup fails here
        // instead of returning null.
        view = finder.findRequiredView(source, R.id.activity_revised_datebut, "field 'revisedDateBut' and method 'onClick'");
        // castView casts to the field's declared type, MyButton here. If the layout widget at this
        // id has another class, binding fails at this point.
        target.revisedDateBut = finder.castView(view, R.id.activity_revised_datebut, "field 'revisedDateBut'");
        // Clicks are wrapped in DebouncingOnClickListener, which filters rapid repeated clicks, so
        // one tap on buttons like save or category triggers at most one network request.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        // Every clickable view funnels into the same target.onClick. That method
                        // tells the buttons apart with a switch on v.getId(), so a new click
                        // binding also needs a matching case there.
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_revised_categorybut, "field 'categoryBut' and method 'onClick'");
        target.categoryBut = finder.castView(view, R.id.activity_revised_categorybut, "field 'categoryBut'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        // The date, category code and category name fields are bound without listeners. The
        // activity only writes to them, from initData, the calendar dialog and the category dialog
        // callback.
        view = finder.findRequiredView(source, R.id.activity_revised_date, "field 'revisedDateEd'");
        target.revisedDateEd = finder.castView(view, R.id.activity_revised_date, "field 'revisedDateEd'");
        view = finder.findRequiredView(source, R.id.activity_revised_categoryet, "field 'activityRevisedCategoryet'");
        target.activityRevisedCategoryet = finder.castView(view, R.id.activity_revised_categoryet, "field 'activityRevisedCategoryet'");
        view = finder.findRequiredView(source, R.id.activity_revised_categoryet2, "field 'activityRevisedCategoryet2'");
        target.activityRevisedCategoryet2 = finder.castView(view, R.id.activity_revised_categoryet2, "field 'activityRevisedCategoryet2'");
        view = finder.findRequiredView(source, R.id.activity_detele_view, "field 'activityDeteleView' and method 'onClick'");
        target.activityDeteleView = finder.castView(view, R.id.activity_detele_view, "field 'activityDeteleView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_select_pro, "field 'activitySelectPro' and method 'onClick'");
        target.activitySelectPro = finder.castView(view, R.id.activity_select_pro, "field 'activitySelectPro'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_request_goods_pro, "field 'activityRequestGoodsPro' and method 'onClick'");
        target.activityRequestGoodsPro = finder.castView(view, R.id.activity_request_goods_pro, "field 'activityRequestGoodsPro'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_back_otherbussiness, "field 'activityBackOtherbussiness' and method 'onClick'");
        target.activityBackOtherbussiness = finder.castView(view, R.id.activity_back_otherbussiness, "field 'activityBackOtherbussiness'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.other_bussiness_slect, "field 'otherBussinesSelect' and method 'onClick'");
        target.otherBussinesSelect = finder.castView(view, R.id.other_bussiness_slect, "field 'otherBussinesSelect'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        // The barcode field is read by two handlers in onClick: product search
        // (other_bussiness_slect) and price entry (other_bussiness_num).
        view = finder.findRequiredView(source, R.id.activity_et, "field 'selectBarCode'");
        target.selectBarCode = finder.castView(view, R.id.activity_et, "field 'selectBarCode'");
        // Only the field is bound here. The item-click handler that moves the adapter's selected
        // position is attached later in initData.
        view = finder.findRequiredView(source, R.id.otherbussiness_revised_lv, "field 'listView'");
        target.listView = finder.castView(view, R.id.otherbussiness_revised_lv, "field 'listView'");
        // The id button3 backs the review-date button. It opens the same calendar dialog as
        // revisedDateBut, and the dialog callback checks each MyButton's isClick to decide whether
        // the picked date goes to revisedDateEd or SHET.
        view = finder.findRequiredView(source, R.id.button3, "field 'SHDate' and method 'onClick'");
        target.SHDate = finder.castView(view, R.id.button3, "field 'SHDate'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_revised_examinedate, "field 'SHET'");
        target.SHET = finder.castView(view, R.id.activity_revised_examinedate, "field 'SHET'");
        view = finder.findRequiredView(source, R.id.activity_request_save, "field 'revisedPriceSave' and method 'onClick'");
        target.revisedPriceSave = finder.castView(view, R.id.activity_request_save, "field 'revisedPriceSave'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.other_bussiness_num, "field 'setNum' and method 'onClick'");
        target.setNum = finder.castView(view, R.id.other_bussiness_num, "field 'setNum'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.acitivity_revised_formno, "field 'revisedFormNO'");
        target.revisedFormNO = finder.castView(view, R.id.acitivity_revised_formno, "field 'revisedFormNO'");
        // The review button sends the current form number for checking. The activity rejects an
        // empty number and the placeholder "AUTO", so this only works after a save or a loaded
        // form has set a real number.
        view = finder.findRequiredView(source, R.id.activity_request_goods_sh, "field 'SHBut' and method 'onClick'");
        target.SHBut = finder.castView(view, R.id.activity_request_goods_sh, "field 'SHBut'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_revised_manet, "field 'revisedMan'");
        target.revisedMan = finder.castView(view, R.id.activity_revised_manet, "field 'revisedMan'");
        // On a successful review the activity's handler sets this label's text, and init_bussiness
        // resets it.
        view = finder.findRequiredView(source, R.id.current_state2, "field 'currentState'");
        target.currentState = finder.castView(view, R.id.current_state2, "field 'currentState'");
        view = finder.findRequiredView(source, R.id.init_bussiness, "field 'initFrom' and method 'onClick'");
        target.initFrom = finder.castView(view, R.id.init_bussiness, "field 'initFrom'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.activity_revised_examine, "field 'revisedPer'");
        target.revisedPer = finder.castView(view, R.id.activity_revised_examine, "field 'revisedPer'");
        // The back button has a click method but no field, so it is looked up only to attach the
        // listener and has no matching line in unbind.
        view = finder.findRequiredView(source, R.id.fragment_table_back, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls exactly the fields assigned in bind. The click listeners stay attached to the views,
     * and the views still call target.onClick if clicked after this.
     */
    @Override
    public void unbind(T target) {
        target.revisedDateBut = null;
        target.categoryBut = null;
        target.revisedDateEd = null;
        target.activityRevisedCategoryet = null;
        target.activityRevisedCategoryet2 = null;
        target.activityDeteleView = null;
        target.activitySelectPro = null;
        target.activityRequestGoodsPro = null;
        target.activityBackOtherbussiness = null;
        target.otherBussinesSelect = null;
        target.selectBarCode = null;
        target.listView = null;
        target.SHDate = null;
        target.SHET = null;
        target.revisedPriceSave = null;
        target.setNum = null;
        target.revisedFormNO = null;
        target.SHBut = null;
        target.revisedMan = null;
        target.currentState = null;
        target.initFrom = null;
        target.revisedPer = null;
    }
}
