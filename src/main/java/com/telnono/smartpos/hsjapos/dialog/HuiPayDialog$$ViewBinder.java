/*
 * Binds the payment keypad dialog's views and click handling. bind looks up each view id in source
 * through the finder, casts it and stores it in the matching package-visible field of the target.
 * For the fourteen buttons it also attaches a debouncing listener that forwards to the target's
 * single onClick. unbind nulls the same fifteen fields. bind has to run before the dialog reads
 * any of these fields, and after unbind those reads return null.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * T is bounded by HuiPayDialog so the binder can assign that class's fields directly, which is why
 * they cannot be private there.
 */
public class HuiPayDialog$$ViewBinder<T extends HuiPayDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field assignment and listener registration
        // uses it before the next lookup replaces it.
        View view;
        // findRequiredView fails with an error that includes the description string when the id is
        // absent from the inflated layout, so a layout without this id stops binding here.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipya_et, "field 'dialogHuipyaEt'");
        // castView converts the found view to the field's declared type (EditText here); a view of
        // another type fails with the field description in the message.
        target.dialogHuipyaEt = finder.castView(view, R.id.dialog_huipya_et, "field 'dialogHuipyaEt'");
        view = (View) finder.findRequiredView(source, R.id.dialog_huipya_7, "field 'dialogHuipya7' and method 'onClick'");
        target.dialogHuipya7 = finder.castView(view, R.id.dialog_huipya_7, "field 'dialogHuipya7'");
        // Butter Knife's debouncing listener drops further clicks from any debouncing listener
        // until the main thread re-enables them. A quick double tap on a digit therefore appends
        // one character, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every button forwards to the same target.onClick, which tells the buttons apart
                // by view id, so each id here must also have a case there.
                target.onClick(view);
            }
        });
        // The field and id keep their spelling as it stands; the id must match the one declared in
        // the dialog's layout and in its @Bind annotation, or the lookup fails.
        view = (View) finder.findRequiredView(source, R.id.diaolg_huipay_8, "field 'diaolgHuipay8' and method 'onClick'");
        target.diaolgHuipay8 = finder.castView(view, R.id.diaolg_huipay_8, "field 'diaolgHuipay8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_9, "field 'dialogHuipay9' and method 'onClick'");
        target.dialogHuipay9 = finder.castView(view, R.id.dialog_huipay_9, "field 'dialogHuipay9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The digit buttons are bound in keypad row order (7 8 9, 4 5 6, 1 2 3), not numeric
        // order; the order does not affect behaviour.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_4, "field 'dialogHuipay4' and method 'onClick'");
        target.dialogHuipay4 = finder.castView(view, R.id.dialog_huipay_4, "field 'dialogHuipay4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_5, "field 'dialogHuipay5' and method 'onClick'");
        target.dialogHuipay5 = finder.castView(view, R.id.dialog_huipay_5, "field 'dialogHuipay5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_6, "field 'dialogHuipay6' and method 'onClick'");
        target.dialogHuipay6 = finder.castView(view, R.id.dialog_huipay_6, "field 'dialogHuipay6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_1, "field 'dialogHuipay1' and method 'onClick'");
        target.dialogHuipay1 = finder.castView(view, R.id.dialog_huipay_1, "field 'dialogHuipay1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_2, "field 'dialogHuipay2' and method 'onClick'");
        target.dialogHuipay2 = finder.castView(view, R.id.dialog_huipay_2, "field 'dialogHuipay2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_3, "field 'dialogHuipay3' and method 'onClick'");
        target.dialogHuipay3 = finder.castView(view, R.id.dialog_huipay_3, "field 'dialogHuipay3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This button's click removes the last entered character in the dialog's onClick.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_delete, "field 'dialogHuipayDelete' and method 'onClick'");
        target.dialogHuipayDelete = finder.castView(view, R.id.dialog_huipay_delete, "field 'dialogHuipayDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_0, "field 'dialogHuipay0' and method 'onClick'");
        target.dialogHuipay0 = finder.castView(view, R.id.dialog_huipay_0, "field 'dialogHuipay0'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This button's click starts the payment request, the same path the Enter key takes.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_select, "field 'dialogHuipaySelect' and method 'onClick'");
        target.dialogHuipaySelect = finder.castView(view, R.id.dialog_huipay_select, "field 'dialogHuipaySelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This button's click clears the whole entered code.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_cancle, "field 'dialogHuipayCancle' and method 'onClick'");
        target.dialogHuipayCancle = finder.castView(view, R.id.dialog_huipay_cancle, "field 'dialogHuipayCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This button's click closes the dialog without paying.
        view = (View) finder.findRequiredView(source, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss' and method 'onClick'");
        target.dialogHuipayDismiss = finder.castView(view, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.dialogHuipyaEt = null;
        target.dialogHuipya7 = null;
        target.diaolgHuipay8 = null;
        target.dialogHuipay9 = null;
        target.dialogHuipay4 = null;
        target.dialogHuipay5 = null;
        target.dialogHuipay6 = null;
        target.dialogHuipay1 = null;
        target.dialogHuipay2 = null;
        target.dialogHuipay3 = null;
        target.dialogHuipayDelete = null;
        target.dialogHuipay0 = null;
        target.dialogHuipaySelect = null;
        target.dialogHuipayCancle = null;
        // After this, dialog code that touches any bound field throws a NullPointerException, so
        // it must not run once unbind has been called.
        target.dialogHuipayDismiss = null;
    }
}
