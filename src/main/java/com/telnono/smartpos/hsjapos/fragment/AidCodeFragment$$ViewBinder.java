/*
 * Binds the AidCodeFragment's text field, button and grid from its inflated layout, and clears
 * those three fields again on unbind. The button also gets a debounced click listener that
 * forwards to the fragment's onClick. findRequiredView throws when an id is absent, so every id
 * here must exist in the layout passed as source.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class AidCodeFragment$$ViewBinder<T extends AidCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aidcode_et, "field 'aidcodeEt'");
    target.aidcodeEt = finder.castView(view, R.id.aidcode_et, "field 'aidcodeEt'");
    view = finder.findRequiredView(source, R.id.aidCode_but, "field 'aidCodeBut' and method 'onClick'");
    target.aidCodeBut = finder.castView(view, R.id.aidCode_but, "field 'aidCodeBut'");
    // The listener is attached to the view found just above, before the next lookup reuses the
    // local variable for the grid.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.aidcode_gv, "field 'aidcodeGv'");
    target.aidcodeGv = finder.castView(view, R.id.aidcode_gv, "field 'aidcodeGv'");
  }

  @Override public void unbind(T target) {
    target.aidcodeEt = null;
    target.aidCodeBut = null;
    target.aidcodeGv = null;
  }
}
