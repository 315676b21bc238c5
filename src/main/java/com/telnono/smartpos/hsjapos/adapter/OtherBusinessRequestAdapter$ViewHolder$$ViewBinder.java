/*
 * Connects the views of one row layout to the fields of OtherBusinessRequestAdapter.ViewHolder,
 * and disconnects them again. ButterKnife.bind in the holder's constructor reaches bind here. bind
 * looks up the row's LinearLayout and ten TextViews by resource id and stores each in its matching
 * field. unbind sets the same eleven fields back to null. The ids and field names here must stay
 * in step with the holder's @Bind annotations and with the row layout, because a changed id fails
 * the lookup at runtime and a renamed field fails compilation.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class OtherBusinessRequestAdapter$ViewHolder$$ViewBinder<T extends OtherBusinessRequestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fetches the view under the id from source, and
     * fails with an error naming the quoted field if the layout lacks it. castView then converts
     * the view to the field's declared type, so a layout view of the wrong class also fails here
     * rather than later in getView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is the row's background container, which the adapter later recolours to mark the
        // selected row.
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_ll, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.otherbusiness_adapter_ll, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et1, "field 'otherbusinessAdapterEt1'");
        target.otherbusinessAdapterEt1 = finder.castView(view, R.id.otherbusiness_adapter_et1, "field 'otherbusinessAdapterEt1'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et2, "field 'otherbusinessAdapterEt2'");
        target.otherbusinessAdapterEt2 = finder.castView(view, R.id.otherbusiness_adapter_et2, "field 'otherbusinessAdapterEt2'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et3, "field 'otherbusinessAdapterEt3'");
        target.otherbusinessAdapterEt3 = finder.castView(view, R.id.otherbusiness_adapter_et3, "field 'otherbusinessAdapterEt3'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et4, "field 'otherbusinessAdapterEt4'");
        target.otherbusinessAdapterEt4 = finder.castView(view, R.id.otherbusiness_adapter_et4, "field 'otherbusinessAdapterEt4'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et6, "field 'otherbusinessAdapterEt6'");
        target.otherbusinessAdapterEt6 = finder.castView(view, R.id.otherbusiness_adapter_et6, "field 'otherbusinessAdapterEt6'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et7, "field 'otherbusinessAdapterEt7'");
        target.otherbusinessAdapterEt7 = finder.castView(view, R.id.otherbusiness_adapter_et7, "field 'otherbusinessAdapterEt7'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et8, "field 'otherbusinessAdapterEt8'");
        target.otherbusinessAdapterEt8 = finder.castView(view, R.id.otherbusiness_adapter_et8, "field 'otherbusinessAdapterEt8'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et9, "field 'otherbusinessAdapterEt9'");
        target.otherbusinessAdapterEt9 = finder.castView(view, R.id.otherbusiness_adapter_et9, "field 'otherbusinessAdapterEt9'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et10, "field 'otherbusinessAdapterEt10'");
        target.otherbusinessAdapterEt10 = finder.castView(view, R.id.otherbusiness_adapter_et10, "field 'otherbusinessAdapterEt10'");
        view = finder.findRequiredView(source, R.id.otherbusiness_adapter_et11, "field 'otherbusinessAdapterEt11'");
        target.otherbusinessAdapterEt11 = finder.castView(view, R.id.otherbusiness_adapter_et11, "field 'otherbusinessAdapterEt11'");
    }

    /**
     * Drops the holder's references to the row's views so they can be released. After this every
     * field is null, and a getView call through this holder would fail with a
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        target.linearLayout = null;
        target.otherbusinessAdapterEt1 = null;
        target.otherbusinessAdapterEt2 = null;
        target.otherbusinessAdapterEt3 = null;
        target.otherbusinessAdapterEt4 = null;
        target.otherbusinessAdapterEt6 = null;
        target.otherbusinessAdapterEt7 = null;
        target.otherbusinessAdapterEt8 = null;
        target.otherbusinessAdapterEt9 = null;
        target.otherbusinessAdapterEt10 = null;
        target.otherbusinessAdapterEt11 = null;
    }
}
