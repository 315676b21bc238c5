/*
 * Connects DataBasesActivity to its layout. For each ID, bind finds the required view in source
 * and casts it into the matching field. The two export buttons and the return text also get a
 * DebouncingOnClickListener that forwards to target.onClick. The path label is stored but gets no
 * listener. unbind nulls the four fields, and the listeners stay on the views.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class DataBasesActivity$$ViewBinder<T extends com.telnono.smartpos.hsjapos.activity.DataBasesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.activity_export_basice, "field 'activityExportBasice' and method 'onClick'");
    target.activityExportBasice = finder.castView(view, R.id.activity_export_basice, "field 'activityExportBasice'");
    // The listener filters rapid repeated taps before calling onClick, which switches on the view
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_export_sale, "field 'activityExportSale' and method 'onClick'");
    target.activityExportSale = finder.castView(view, R.id.activity_export_sale, "field 'activityExportSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_databases_return, "field 'returnFrament' and method 'onClick'");
    target.returnFrament = finder.castView(view, R.id.activity_databases_return, "field 'returnFrament'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Stored only; the activity writes the export folder path into it.
    view = finder.findRequiredView(source, R.id.file_save_path, "field 'pathName'");
    target.pathName = finder.castView(view, R.id.file_save_path, "field 'pathName'");
  }

  @Override
  public void unbind(T target) {
    target.activityExportBasice = null;
    target.activityExportSale = null;
    target.returnFrament = null;
    target.pathName = null;
  }
}
