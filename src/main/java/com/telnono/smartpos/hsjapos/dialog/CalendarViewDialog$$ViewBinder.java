/*
 * Wires the dialog's CalendarView into its calendarView field when the dialog binds, and sets that
 * field back to null on unbind so the dialog stops referencing the view.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.CalendarView;

import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;

public class CalendarViewDialog$$ViewBinder<T extends CalendarViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails immediately, naming the field, if the layout has no calendarView.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'calendarView'");
  }

  @Override public void unbind(T target) {
    target.calendarView = null;
  }
}
