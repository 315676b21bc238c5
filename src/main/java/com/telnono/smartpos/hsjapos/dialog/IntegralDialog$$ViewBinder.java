/*
 * Connects IntegralDialog to its layout: bind looks up sixteen views in the given source, stores
 * each in the dialog's matching field, and gives fourteen buttons a click listener that forwards
 * every press to the dialog's single onClick method, which tells them apart by view id. unbind
 * clears the same sixteen fields. bind has to run after the layout is inflated;
 * IntegralDialog.onCreate calls ButterKnife.bind(this) right after setContentView, and that is
 * what reaches this class.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Assigning the target's fields directly works only because those fields are package-private and
 * this class is in the dialog's package.
 */
public class IntegralDialog$$ViewBinder<T extends IntegralDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails the whole bind with an
     * error that quotes the description string, such as field 'integralCard'.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view in turn: lookup, then cast into the field, then, for
        // buttons, listener attachment.
        View view;
        view = finder.findRequiredView(source, R.id.integral_card, "field 'integralCard'");
        // castView casts to the field's declared type, so an id that points at a view of another
        // class fails here with the same field description.
        target.integralCard = finder.castView(view, R.id.integral_card, "field 'integralCard'");
        view = finder.findRequiredView(source, R.id.integral_pwd, "field 'integralPwd'");
        target.integralPwd = finder.castView(view, R.id.integral_pwd, "field 'integralPwd'");
        // This description names both a field and a method because the one view serves two
        // bindings: it is stored in intege7 and also gets the click listener.
        view = finder.findRequiredView(source, R.id.intege_7, "field 'intege7' and method 'onClick'");
        target.intege7 = finder.castView(view, R.id.intege_7, "field 'intege7'");
        // DebouncingOnClickListener drops extra clicks delivered in the same frame as an earlier
        // one, so a fast double tap on a digit does not append it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen buttons call the same method; the dialog switches on view.getId(),
                // so these ids and its case labels must match.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_8, "field 'intege8' and method 'onClick'");
        target.intege8 = finder.castView(view, R.id.intege_8, "field 'intege8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_9, "field 'intege9' and method 'onClick'");
        target.intege9 = finder.castView(view, R.id.intege_9, "field 'intege9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_4, "field 'intege4' and method 'onClick'");
        target.intege4 = finder.castView(view, R.id.intege_4, "field 'intege4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_5, "field 'intege5' and method 'onClick'");
        target.intege5 = finder.castView(view, R.id.intege_5, "field 'intege5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_6, "field 'intege6' and method 'onClick'");
        target.intege6 = finder.castView(view, R.id.intege_6, "field 'intege6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_1, "field 'intege1' and method 'onClick'");
        target.intege1 = finder.castView(view, R.id.intege_1, "field 'intege1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_2, "field 'intege2' and method 'onClick'");
        target.intege2 = finder.castView(view, R.id.intege_2, "field 'intege2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.intege_3, "field 'intege3' and method 'onClick'");
        target.intege3 = finder.castView(view, R.id.intege_3, "field 'intege3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.integral_0, "field 'integral0' and method 'onClick'");
        target.integral0 = finder.castView(view, R.id.integral_0, "field 'integral0'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Delete, OK, dismiss and clear use the same onClick as the digits; only the id decides
        // what happens.
        view = finder.findRequiredView(source, R.id.integral_delete, "field 'integralDelete' and method 'onClick'");
        target.integralDelete = finder.castView(view, R.id.integral_delete, "field 'integralDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.integral_ok, "field 'integralOk' and method 'onClick'");
        target.integralOk = finder.castView(view, R.id.integral_ok, "field 'integralOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.integral_dismiss, "field 'integralDismiss' and method 'onClick'");
        target.integralDismiss = finder.castView(view, R.id.integral_dismiss, "field 'integralDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The intergral spelling in this id and field differs from the integral prefix elsewhere
        // and must match the layout and the dialog field exactly as written.
        view = finder.findRequiredView(source, R.id.intergral_clear, "field 'intergralClear' and method 'onClick'");
        target.intergralClear = finder.castView(view, R.id.intergral_clear, "field 'intergralClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind nulls the sixteen fields so the dialog no longer holds its views; the listeners set
     * in bind stay on the views and still capture the target.
     */
    @Override
    public void unbind(T target) {
        target.integralCard = null;
        target.integralPwd = null;
        target.intege7 = null;
        target.intege8 = null;
        target.intege9 = null;
        target.intege4 = null;
        target.intege5 = null;
        target.intege6 = null;
        target.intege1 = null;
        target.intege2 = null;
        target.intege3 = null;
        target.integral0 = null;
        target.integralDelete = null;
        target.integralOk = null;
        target.integralDismiss = null;
        target.intergralClear = null;
    }
}
