/*
 * Binds TareSetActivity's four entry fields and its back and save views, and forwards taps on the
 * last two to its onClick. bind looks each view up by id, casts it into the target field, and for
 * the two clickable views adds a DebouncingOnClickListener that calls target.onClick. unbind
 * clears all six fields.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class TareSetActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.TareSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The entry fields are stored only as fields; they get no click listener.
        target.tare1 = finder.castView(finder.findRequiredView(source, R.id.tare1, "field 'tare1'"), R.id.tare1, "field 'tare1'");
        target.tare2 = finder.castView(finder.findRequiredView(source, R.id.tare2, "field 'tare2'"), R.id.tare2, "field 'tare2'");
        target.tare3 = finder.castView(finder.findRequiredView(source, R.id.tare3, "field 'tare3'"), R.id.tare3, "field 'tare3'");
        target.tare4 = finder.castView(finder.findRequiredView(source, R.id.tare4, "field 'tare4'"), R.id.tare4, "field 'tare4'");
        view = finder.findRequiredView(source, R.id.tare_set_back, "field 'tareSetBack' and method 'onClick'");
        target.tareSetBack = finder.castView(view, R.id.tare_set_back, "field 'tareSetBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        // The field named tareSetSave is bound to the tare_set_ok id, which is the id the
        // activity's switch tests.
        view = finder.findRequiredView(source, R.id.tare_set_ok, "field 'tareSetSave' and method 'onClick'");
        target.tareSetSave = finder.castView(view, R.id.tare_set_ok, "field 'tareSetSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.tare1 = null;
        target.tare2 = null;
        target.tare3 = null;
        target.tare4 = null;
        target.tareSetBack = null;
        target.tareSetSave = null;
    }
}
