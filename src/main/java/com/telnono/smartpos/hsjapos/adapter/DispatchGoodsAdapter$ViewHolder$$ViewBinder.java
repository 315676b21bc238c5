/*
 * Connects the twenty-five views of one dispatch row to the fields of a
 * DispatchGoodsAdapter.ViewHolder, and releases them again. ButterKnife.bind in the holder's
 * constructor calls bind with the inflated row as source. Each of the twenty-four numbered text
 * views and the container ll is found by its id and cast to the field's declared type. unbind
 * clears the same fields in the same order. The adapter later writes text into these fields and
 * sets the background of ll, so the ids here must match the dispatch row layout.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class DispatchGoodsAdapter$ViewHolder$$ViewBinder<T extends DispatchGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is required. If the row layout has no view for one of these ids, findRequiredView
   * throws and names the field from the quoted description. A missing column in the layout
   * therefore shows up as soon as a row is bound, rather than as a later null dereference in
   * getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container's id is other_bussiness3_ll, not a dispatch_item id, so the row layout must
    // declare that id or the highlight has no view to colour.
    view = finder.findRequiredView(source, R.id.other_bussiness3_ll, "field 'll'");
    target.ll = finder.castView(view, R.id.other_bussiness3_ll, "field 'll'");
    // The numbered fields follow the ids one to one, from tv1 to tv24. Adding or removing a column
    // means changing the layout, this binder and the holder together.
    view = finder.findRequiredView(source, R.id.dispatch_item_tv1, "field 'dispatchItemTv1'");
    // castView fails with the same description if the view found under this id cannot be cast to
    // the field's TextView type.
    target.dispatchItemTv1 = finder.castView(view, R.id.dispatch_item_tv1, "field 'dispatchItemTv1'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv2, "field 'dispatchItemTv2'");
    target.dispatchItemTv2 = finder.castView(view, R.id.dispatch_item_tv2, "field 'dispatchItemTv2'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv3, "field 'dispatchItemTv3'");
    target.dispatchItemTv3 = finder.castView(view, R.id.dispatch_item_tv3, "field 'dispatchItemTv3'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv4, "field 'dispatchItemTv4'");
    target.dispatchItemTv4 = finder.castView(view, R.id.dispatch_item_tv4, "field 'dispatchItemTv4'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv5, "field 'dispatchItemTv5'");
    target.dispatchItemTv5 = finder.castView(view, R.id.dispatch_item_tv5, "field 'dispatchItemTv5'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv6, "field 'dispatchItemTv6'");
    target.dispatchItemTv6 = finder.castView(view, R.id.dispatch_item_tv6, "field 'dispatchItemTv6'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv7, "field 'dispatchItemTv7'");
    target.dispatchItemTv7 = finder.castView(view, R.id.dispatch_item_tv7, "field 'dispatchItemTv7'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv8, "field 'dispatchItemTv8'");
    target.dispatchItemTv8 = finder.castView(view, R.id.dispatch_item_tv8, "field 'dispatchItemTv8'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv9, "field 'dispatchItemTv9'");
    target.dispatchItemTv9 = finder.castView(view, R.id.dispatch_item_tv9, "field 'dispatchItemTv9'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv10, "field 'dispatchItemTv10'");
    target.dispatchItemTv10 = finder.castView(view, R.id.dispatch_item_tv10, "field 'dispatchItemTv10'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv11, "field 'dispatchItemTv11'");
    target.dispatchItemTv11 = finder.castView(view, R.id.dispatch_item_tv11, "field 'dispatchItemTv11'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv12, "field 'dispatchItemTv12'");
    target.dispatchItemTv12 = finder.castView(view, R.id.dispatch_item_tv12, "field 'dispatchItemTv12'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv13, "field 'dispatchItemTv13'");
    target.dispatchItemTv13 = finder.castView(view, R.id.dispatch_item_tv13, "field 'dispatchItemTv13'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv14, "field 'dispatchItemTv14'");
    target.dispatchItemTv14 = finder.castView(view, R.id.dispatch_item_tv14, "field 'dispatchItemTv14'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv15, "field 'dispatchItemTv15'");
    target.dispatchItemTv15 = finder.castView(view, R.id.dispatch_item_tv15, "field 'dispatchItemTv15'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv16, "field 'dispatchItemTv16'");
    target.dispatchItemTv16 = finder.castView(view, R.id.dispatch_item_tv16, "field 'dispatchItemTv16'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv17, "field 'dispatchItemTv17'");
    target.dispatchItemTv17 = finder.castView(view, R.id.dispatch_item_tv17, "field 'dispatchItemTv17'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv18, "field 'dispatchItemTv18'");
    target.dispatchItemTv18 = finder.castView(view, R.id.dispatch_item_tv18, "field 'dispatchItemTv18'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv19, "field 'dispatchItemTv19'");
    target.dispatchItemTv19 = finder.castView(view, R.id.dispatch_item_tv19, "field 'dispatchItemTv19'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv20, "field 'dispatchItemTv20'");
    target.dispatchItemTv20 = finder.castView(view, R.id.dispatch_item_tv20, "field 'dispatchItemTv20'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv21, "field 'dispatchItemTv21'");
    target.dispatchItemTv21 = finder.castView(view, R.id.dispatch_item_tv21, "field 'dispatchItemTv21'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv22, "field 'dispatchItemTv22'");
    target.dispatchItemTv22 = finder.castView(view, R.id.dispatch_item_tv22, "field 'dispatchItemTv22'");
    view = finder.findRequiredView(source, R.id.dispatch_item_tv23, "field 'dispatchItemTv23'");
    target.dispatchItemTv23 = finder.castView(view, R.id.dispatch_item_tv23, "field 'dispatchItemTv23'");
    // This is the last lookup; after it every field of the holder is non-null, which getView
    // relies on because it calls setText without checks.
    view = finder.findRequiredView(source, R.id.dispatch_item_tv24, "field 'dispatchItemTv24'");
    target.dispatchItemTv24 = finder.castView(view, R.id.dispatch_item_tv24, "field 'dispatchItemTv24'");
  }

  /**
   * Sets all twenty-five fields to null, ll first and then tv1 to tv24, so the holder no longer
   * refers to the row's views. A holder used after unbind would fail on its first setText.
   */
  @Override public void unbind(T target) {
    target.ll = null;
    target.dispatchItemTv1 = null;
    target.dispatchItemTv2 = null;
    target.dispatchItemTv3 = null;
    target.dispatchItemTv4 = null;
    target.dispatchItemTv5 = null;
    target.dispatchItemTv6 = null;
    target.dispatchItemTv7 = null;
    target.dispatchItemTv8 = null;
    target.dispatchItemTv9 = null;
    target.dispatchItemTv10 = null;
    target.dispatchItemTv11 = null;
    target.dispatchItemTv12 = null;
    target.dispatchItemTv13 = null;
    target.dispatchItemTv14 = null;
    target.dispatchItemTv15 = null;
    target.dispatchItemTv16 = null;
    target.dispatchItemTv17 = null;
    target.dispatchItemTv18 = null;
    target.dispatchItemTv19 = null;
    target.dispatchItemTv20 = null;
    target.dispatchItemTv21 = null;
    target.dispatchItemTv22 = null;
    target.dispatchItemTv23 = null;
    target.dispatchItemTv24 = null;
  }
}
