/*
 * Wires SetFragment's seven settings buttons to its layout. bind looks up each id in the source,
 * stores the cast Button in the matching target field, and attaches a DebouncingOnClickListener
 * that forwards the click to target.onClick, where the fragment picks the action by view id.
 * unbind clears the same seven fields, so it pairs with an earlier bind on the same target.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class SetFragment$$ViewBinder<T extends SetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field and method names go into
    // that error, so every id bound here must exist in the inflated set_fragment layout.
    view = finder.findRequiredView(source, R.id.set_pwd, "field 'setPwd' and method 'onClick'");
    target.setPwd = finder.castView(view, R.id.set_pwd, "field 'setPwd'");
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.set_usbdevice, "field 'setUsbdevice' and method 'onClick'");
    target.setUsbdevice = finder.castView(view, R.id.set_usbdevice, "field 'setUsbdevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.out_device_set, "field 'outDeviceSet' and method 'onClick'");
    target.outDeviceSet = finder.castView(view, R.id.out_device_set, "field 'outDeviceSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.out_databasies_set, "field 'outDataBasiesSet' and method 'onClick'");
    target.outDataBasiesSet = finder.castView(view, R.id.out_databasies_set, "field 'outDataBasiesSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.out_log_set, "field 'outLogSet' and method 'onClick'");
    target.outLogSet = finder.castView(view, R.id.out_log_set, "field 'outLogSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.out_reset_set, "field 'outReset' and method 'onClick'");
    target.outReset = finder.castView(view, R.id.out_reset_set, "field 'outReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tare_set, "field 'tareSet' and method 'onClick'");
    target.tareSet = finder.castView(view, R.id.tare_set, "field 'tareSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are reset here; the click listeners stay on the views and are
   * released together with the layout.
   */
  @Override public void unbind(T target) {
    target.setPwd = null;
    target.setUsbdevice = null;
    target.outDeviceSet = null;
    target.outDataBasiesSet = null;
    target.outLogSet = null;
    target.outReset = null;
    target.tareSet = null;
  }
}
