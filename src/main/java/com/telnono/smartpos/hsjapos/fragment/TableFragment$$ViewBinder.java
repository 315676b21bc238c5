/*
 * Wires TableFragment's four report buttons: each id is found in the source, cast into the
 * matching field, and given a DebouncingOnClickListener that calls target.onClick, which does the
 * permission check and the launch. unbind nulls the same four fields after an earlier bind on that
 * target.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class TableFragment$$ViewBinder<T extends TableFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, so fragment_table must
    // contain all four ids, with single_talbe exactly as written.
    view = finder.findRequiredView(source, R.id.all_table, "field 'allTable' and method 'onClick'");
    target.allTable = finder.castView(view, R.id.all_table, "field 'allTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.casher_table, "field 'casherTable' and method 'onClick'");
    target.casherTable = finder.castView(view, R.id.casher_table, "field 'casherTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.category_table, "field 'categoryTable' and method 'onClick'");
    target.categoryTable = finder.castView(view, R.id.category_table, "field 'categoryTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.single_talbe, "field 'singleTalbe' and method 'onClick'");
    target.singleTalbe = finder.castView(view, R.id.single_talbe, "field 'singleTalbe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are reset; the listeners remain on the views until the layout is
   * released.
   */
  @Override public void unbind(T target) {
    target.allTable = null;
    target.casherTable = null;
    target.categoryTable = null;
    target.singleTalbe = null;
  }
}
