/*
 * Binds OtherBusinessFragment to its layout: two buttons are stored in fields, and five views in
 * all get a debounced listener that calls the fragment's onClick with the clicked view. unbind
 * clears only the two fields and removes no listener.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Every id must exist in activity_business. findRequiredView throws if one is missing.
 */
public class OtherBusinessFragment$$ViewBinder<T extends OtherBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_bus_goodsys, "field 'activityBusGoodsys' and method 'onClick'");
    target.activityBusGoodsys = finder.castView(view, R.id.activity_bus_goodsys, "field 'activityBusGoodsys'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap on a
    // menu button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_goods_pd, "field 'activityGoodsPd' and method 'onClick'");
    target.activityGoodsPd = finder.castView(view, R.id.activity_goods_pd, "field 'activityGoodsPd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These three ids get a click listener but no field, so the fragment reaches those views only
    // through the View passed to onClick.
    for (int id : new int[] {R.id.activity_bus_request, R.id.activity_bus_dispatch, R.id.activity_bus_revised}) {
      view = finder.findRequiredView(source, id, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.activityBusGoodsys = null;
    target.activityGoodsPd = null;
  }
}
