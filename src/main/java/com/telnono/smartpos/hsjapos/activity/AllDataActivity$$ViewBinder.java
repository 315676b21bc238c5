/*
 * Wires AllDataActivity's views for ButterKnife: bind looks up each view by id in source, stores
 * five of them in the activity's fields and sends clicks on five of them to the activity's single
 * onClick method, and unbind clears the stored fields again. bind must run before the activity
 * reads those fields, which the activity does by binding in onCreate.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class AllDataActivity$$ViewBinder<T extends AllDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id looked
    // up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_table_back, "field 'fragmentTableBack' and method 'onClick'");
    target.fragmentTableBack = finder.castView(view, R.id.fragment_table_back, "field 'fragmentTableBack'");
    // Each listener passes the clicked view on, so onClick can switch on its id; the debouncing
    // base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.table_list, "field 'tableList'");
    target.tableList = finder.castView(view, R.id.table_list, "field 'tableList'");
    view = finder.findRequiredView(source, R.id.table_select, "field 'tableButton' and method 'onClick'");
    target.tableButton = finder.castView(view, R.id.table_select, "field 'tableButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.table_print, "field 'tablePrint' and method 'onClick'");
    target.tablePrint = finder.castView(view, R.id.table_print, "field 'tablePrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_table_fl, "field 'fa'");
    target.fa = finder.castView(view, R.id.all_table_fl, "field 'fa'");
    // The start and end buttons only get click listeners here; the activity looks them up itself
    // with findViewById.
    view = finder.findRequiredView(source, R.id.all_data_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_data_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.fragmentTableBack = null;
    target.tableList = null;
    target.tableButton = null;
    target.tablePrint = null;
    target.fa = null;
  }
}
