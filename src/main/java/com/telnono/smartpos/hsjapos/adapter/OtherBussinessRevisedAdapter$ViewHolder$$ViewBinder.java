/*
 * Connects the views of one row of the revision list to the fields of
 * OtherBussinessRevisedAdapter.ViewHolder, and later clears them. ButterKnife.bind in the holder's
 * constructor reaches bind here. bind looks up the row's LinearLayout and fourteen TextViews by
 * resource id and stores each in the field of the same name. unbind sets the same fifteen fields
 * back to null. The holder and its fields are package-private, so this binder can reach them only
 * because it sits in the adapter's own package. Any id or field renamed on the holder has to
 * change here as well.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class OtherBussinessRevisedAdapter$ViewHolder$$ViewBinder<T extends OtherBussinessRevisedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView fails with an error naming the quoted field if the id is
     * absent from source. castView fails if the found view is not of the field's type. Either
     * error stops binding, and every field after the failing one stays unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is the container whose background the adapter switches between the highlight color
        // and white.
        view = finder.findRequiredView(source, R.id.other_bussiness_revised_ll, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.other_bussiness_revised_ll, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv1, "field 'otherBussinessItmetv1'");
        target.otherBussinessItmetv1 = finder.castView(view, R.id.other_bussiness_itmetv1, "field 'otherBussinessItmetv1'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv2, "field 'otherBussinessItmetv2'");
        target.otherBussinessItmetv2 = finder.castView(view, R.id.other_bussiness_itmetv2, "field 'otherBussinessItmetv2'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv3, "field 'otherBussinessItmetv3'");
        target.otherBussinessItmetv3 = finder.castView(view, R.id.other_bussiness_itmetv3, "field 'otherBussinessItmetv3'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv4, "field 'otherBussinessItmetv4'");
        target.otherBussinessItmetv4 = finder.castView(view, R.id.other_bussiness_itmetv4, "field 'otherBussinessItmetv4'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv5, "field 'otherBussinessItmetv5'");
        target.otherBussinessItmetv5 = finder.castView(view, R.id.other_bussiness_itmetv5, "field 'otherBussinessItmetv5'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv6, "field 'otherBussinessItmetv6'");
        target.otherBussinessItmetv6 = finder.castView(view, R.id.other_bussiness_itmetv6, "field 'otherBussinessItmetv6'");
        // This view receives the amount the adapter computes, not a value read straight from the
        // bean.
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv7, "field 'otherBussinessItmetv7'");
        target.otherBussinessItmetv7 = finder.castView(view, R.id.other_bussiness_itmetv7, "field 'otherBussinessItmetv7'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv8, "field 'otherBussinessItmetv8'");
        target.otherBussinessItmetv8 = finder.castView(view, R.id.other_bussiness_itmetv8, "field 'otherBussinessItmetv8'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv9, "field 'otherBussinessItmetv9'");
        target.otherBussinessItmetv9 = finder.castView(view, R.id.other_bussiness_itmetv9, "field 'otherBussinessItmetv9'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv10, "field 'otherBussinessItmetv10'");
        target.otherBussinessItmetv10 = finder.castView(view, R.id.other_bussiness_itmetv10, "field 'otherBussinessItmetv10'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv11, "field 'otherBussinessItmetv11'");
        target.otherBussinessItmetv11 = finder.castView(view, R.id.other_bussiness_itmetv11, "field 'otherBussinessItmetv11'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv12, "field 'otherBussinessItmetv12'");
        target.otherBussinessItmetv12 = finder.castView(view, R.id.other_bussiness_itmetv12, "field 'otherBussinessItmetv12'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv13, "field 'otherBussinessItmetv13'");
        target.otherBussinessItmetv13 = finder.castView(view, R.id.other_bussiness_itmetv13, "field 'otherBussinessItmetv13'");
        view = finder.findRequiredView(source, R.id.other_bussiness_itmetv14, "field 'otherBussinessItmetv14'");
        target.otherBussinessItmetv14 = finder.castView(view, R.id.other_bussiness_itmetv14, "field 'otherBussinessItmetv14'");
    }

    /**
     * Releases the row's views by nulling every field that bind set. A holder used after this
     * fails on its first field access.
     */
    @Override public void unbind(T target) {
        target.linearLayout = null;
        target.otherBussinessItmetv1 = null;
        target.otherBussinessItmetv2 = null;
        target.otherBussinessItmetv3 = null;
        target.otherBussinessItmetv4 = null;
        target.otherBussinessItmetv5 = null;
        target.otherBussinessItmetv6 = null;
        target.otherBussinessItmetv7 = null;
        target.otherBussinessItmetv8 = null;
        target.otherBussinessItmetv9 = null;
        target.otherBussinessItmetv10 = null;
        target.otherBussinessItmetv11 = null;
        target.otherBussinessItmetv12 = null;
        target.otherBussinessItmetv13 = null;
        target.otherBussinessItmetv14 = null;
    }
}
