/*
 * Binds the views of SingleProductActivity's layout to its fields and sends taps on five of those
 * views to its onClick. bind looks up each required view by id in the source, casts it and stores
 * it in the matching target field. For each clickable view it adds a DebouncingOnClickListener
 * that calls target.onClick with the tapped view. unbind later nulls the stored fields. The start
 * and end views get a listener but no field, because the activity fetches them with findViewById.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SingleProductActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.SingleProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no such id, and the quoted text names the
        // field and method in that error. The found view is kept in view so the listener below
        // goes on the same instance.
        view = finder.findRequiredView(source, R.id.fragment_table_back, "field 'fragmentTableBack' and method 'onClick'");
        target.fragmentTableBack = finder.castView(view, R.id.fragment_table_back, "field 'fragmentTableBack'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back, OK or print
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.single_ok, "field 'singleOk' and method 'onClick'");
        target.singleOk = finder.castView(view, R.id.single_ok, "field 'singleOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.single_print, "field 'singlePrint' and method 'onClick'");
        target.singlePrint = finder.castView(view, R.id.single_print, "field 'singlePrint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        // The list and the frame are stored only as fields; they get no click handler.
        target.singleListview = finder.castView(finder.findRequiredView(source, R.id.single_listview, "field 'singleListview'"), R.id.single_listview, "field 'singleListview'");
        target.fa = finder.castView(finder.findRequiredView(source, R.id.single_fa, "field 'fa'"), R.id.single_fa, "field 'fa'");
        // No field is set for this view, only the tap listener.
        view = finder.findRequiredView(source, R.id.single_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.single_end, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the five stored fields are cleared; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.fragmentTableBack = null;
        target.singleOk = null;
        target.singlePrint = null;
        target.singleListview = null;
        target.fa = null;
    }
}
