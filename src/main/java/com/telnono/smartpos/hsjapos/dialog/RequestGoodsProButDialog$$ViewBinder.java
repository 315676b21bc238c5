/*
 * Uses ButterKnife to bind the product dialog's two list views by id and forward clicks on the
 * select-goods view to the dialog's onClick. unbind clears the two list fields.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class RequestGoodsProButDialog$$ViewBinder<T extends RequestGoodsProButDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.dialog_expand_lv, "field 'dialogExpandLv'");
        target.dialogExpandLv = (ListView) finder.castView(view, R.id.dialog_expand_lv, "field 'dialogExpandLv'");
        view = (View) finder.findRequiredView(source, R.id.product_lv, "field 'productLv'");
        target.productLv = (ListView) finder.castView(view, R.id.product_lv, "field 'productLv'");
        // This view is looked up only to attach the click listener. It has no field, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.dialog_request_selectgoods, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the list fields are cleared. The click listener stays on the select-goods view.
        target.dialogExpandLv = null;
        target.productLv = null;
    }
}
