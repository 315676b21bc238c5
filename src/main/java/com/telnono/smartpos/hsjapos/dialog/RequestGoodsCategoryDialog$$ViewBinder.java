/*
 * Uses ButterKnife to look up the category dialog's list view and dismiss button by id, store them
 * in its fields, and send clicks on the button to the dialog's onClick. unbind clears both fields
 * again.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class RequestGoodsCategoryDialog$$ViewBinder<T extends RequestGoodsCategoryDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.dialog_category_elv, "field 'dialogCategoryElv'");
        target.dialogCategoryElv = (ListView) finder.castView(view, R.id.dialog_category_elv, "field 'dialogCategoryElv'");
        // findRequiredView throws when the id is missing from the inflated layout. The description
        // string names the field and the method, and it appears in that error.
        view = (View) finder.findRequiredView(source, R.id.dialog_requestgoods_categorydismiss, "field 'dialogRequestgoodsCategorydismiss' and method 'onClick'");
        target.dialogRequestgoodsCategorydismiss = (Button) finder.castView(view, R.id.dialog_requestgoods_categorydismiss, "field 'dialogRequestgoodsCategorydismiss'");
        // The debouncing listener drops clicks that arrive in quick succession, so target.onClick
        // runs once for a burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two field references are cleared here. The click listener set in bind stays
        // attached to the button.
        target.dialogCategoryElv = null;
        target.dialogRequestgoodsCategorydismiss = null;
    }
}
