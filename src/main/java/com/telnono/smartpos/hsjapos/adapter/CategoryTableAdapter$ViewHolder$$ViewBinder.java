/*
 * Copies each view of one category row into the fields of a CategoryTableAdapter.ViewHolder, and
 * clears those fields again. ButterKnife.bind in the holder's constructor reaches bind, which
 * looks up each id under the source view and casts it to the field's type. unbind sets the same
 * eight fields back to null.
 */
package com.telnono.smartpos.hsjapos.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class CategoryTableAdapter$ViewHolder$$ViewBinder<T extends CategoryTableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails at bind time
   * with an exception naming the field in the quoted description, instead of leaving a null field
   * behind. castView does the same when the view's class does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_ll, "field 'categoryLl'");
    target.categoryLl = finder.castView(view, R.id.category_ll, "field 'categoryLl'");
    view = finder.findRequiredView(source, R.id.category_item_id, "field 'categoryItemId'");
    target.categoryItemId = finder.castView(view, R.id.category_item_id, "field 'categoryItemId'");
    view = finder.findRequiredView(source, R.id.category_item_name, "field 'categoryItemName'");
    target.categoryItemName = finder.castView(view, R.id.category_item_name, "field 'categoryItemName'");
    view = finder.findRequiredView(source, R.id.category_item_sale_num, "field 'categoryItemSaleNum'");
    target.categoryItemSaleNum = finder.castView(view, R.id.category_item_sale_num, "field 'categoryItemSaleNum'");
    view = finder.findRequiredView(source, R.id.category_item_sale_in_price, "field 'categoryItemSaleInPrice'");
    target.categoryItemSaleInPrice = finder.castView(view, R.id.category_item_sale_in_price, "field 'categoryItemSaleInPrice'");
    view = finder.findRequiredView(source, R.id.category_item_sale_price, "field 'categoryItemSalePrice'");
    target.categoryItemSalePrice = finder.castView(view, R.id.category_item_sale_price, "field 'categoryItemSalePrice'");
    view = finder.findRequiredView(source, R.id.category_item_back_price, "field 'categoryItemBackPrice'");
    target.categoryItemBackPrice = finder.castView(view, R.id.category_item_back_price, "field 'categoryItemBackPrice'");
    view = finder.findRequiredView(source, R.id.category_item_discoutn_price, "field 'categoryItemDiscoutnPrice'");
    target.categoryItemDiscoutnPrice = finder.castView(view, R.id.category_item_discoutn_price, "field 'categoryItemDiscoutnPrice'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the holder keeps no references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.categoryLl = null;
    target.categoryItemId = null;
    target.categoryItemName = null;
    target.categoryItemSaleNum = null;
    target.categoryItemSaleInPrice = null;
    target.categoryItemSalePrice = null;
    target.categoryItemBackPrice = null;
    target.categoryItemDiscoutnPrice = null;
  }
}
