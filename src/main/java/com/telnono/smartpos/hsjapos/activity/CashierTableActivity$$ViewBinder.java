/*
 * Binds the cashier report activity's views and clicks from the inflated layout. bind looks up
 * each required view by id, casts it into the matching field on the target, and routes clicks from
 * the back, OK, print, start-time and end-time views into the target's single onClick. Lookup
 * failures are reported through the finder using the description strings. unbind clears the fields
 * that bind set, so no view is held after the target releases its bindings.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class CashierTableActivity$$ViewBinder<T extends CashierTableActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_table_back, "field 'fragmentTableBack' and method 'onClick'");
        target.fragmentTableBack = finder.castView(view, R.id.fragment_table_back, "field 'fragmentTableBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap runs onClick once;
        // p0 is the clicked view, which onClick switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cashier_ok, "field 'cashierOk' and method 'onClick'");
        target.cashierOk = finder.castView(view, R.id.cashier_ok, "field 'cashierOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cashier_listview, "field 'cashierListview'");
        target.cashierListview = finder.castView(view, R.id.cashier_listview, "field 'cashierListview'");
        view = finder.findRequiredView(source, R.id.cashier_print, "field 'cashierPrint' and method 'onClick'");
        target.cashierPrint = finder.castView(view, R.id.cashier_print, "field 'cashierPrint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cashier_fa, "field 'fa'");
        target.fa = finder.castView(view, R.id.cashier_fa, "field 'fa'");
        // The start and end views get only a click listener and no field; the activity looks them
        // up itself with findViewById.
        view = finder.findRequiredView(source, R.id.casher_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.casher_end, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five bound fields are nulled; the click listeners stay on their views, which go
        // away with the layout.
        target.fragmentTableBack = null;
        target.cashierOk = null;
        target.cashierListview = null;
        target.cashierPrint = null;
        target.fa = null;
    }
}
