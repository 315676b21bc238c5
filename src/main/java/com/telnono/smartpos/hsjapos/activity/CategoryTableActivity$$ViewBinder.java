/*
 * Connects CategoryTableActivity to its layout. bind looks up each required view by ID in source
 * and casts it into the activity's field. For five clickable views it attaches a
 * DebouncingOnClickListener that passes the view to target.onClick, which then switches on the
 * view ID. The list view and frame layout are only stored, and the start and end buttons only get
 * listeners. unbind clears the five stored fields.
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

public class CategoryTableActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.CategoryTableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.fragment_table_back, "field 'fragmentTableBack' and method 'onClick'");
    target.fragmentTableBack = finder.castView(view, R.id.fragment_table_back, "field 'fragmentTableBack'");
    // Each listener filters rapid repeated taps, then calls the one onClick handler with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_listview, "field 'categoryListview'");
    target.categoryListview = finder.castView(view, R.id.category_listview, "field 'categoryListview'");
    view = finder.findRequiredView(source, R.id.category_ok, "field 'categoryOk' and method 'onClick'");
    target.categoryOk = finder.castView(view, R.id.category_ok, "field 'categoryOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_print, "field 'categoryPrint' and method 'onClick'");
    target.categoryPrint = finder.castView(view, R.id.category_print, "field 'categoryPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_fa, "field 'fa'");
    target.fa = finder.castView(view, R.id.category_fa, "field 'fa'");
    // No field takes this view, because the activity looks up the start and end buttons itself
    // with findViewById.
    view = finder.findRequiredView(source, R.id.category_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released; the listeners set in bind stay on the views.
    target.fragmentTableBack = null;
    target.categoryListview = null;
    target.categoryOk = null;
    target.categoryPrint = null;
    target.fa = null;
  }
}
