/*
 * Binds the gift-authorization dialog's views for Butter Knife. bind looks up each required view
 * in the inflated content and casts it into the matching package-private field of the dialog. For
 * every button it also attaches a debounced listener that forwards to the dialog's single onClick,
 * which then dispatches on the view ID. unbind clears the same fifteen field references. bind must
 * run after the content has been inflated, because every lookup is required and fails when a view
 * is absent.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class GiveCommodityDialog$$ViewBinder<T extends com.telnono.smartpos.hsjapos.dialog.GiveCommodityDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source, the content view passed to ButterKnife.bind, so IDs are resolved
   * only inside that layout. Field names and IDs do not share a prefix: butGiveN is bound to
   * but_member_N, and etGiveEt is bound to et_member_et.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input field only gets a reference and no click listener; the dialog writes its text
    // itself.
    view = finder.findRequiredView(source, R.id.et_member_et, "field 'etGiveEt'");
    target.etGiveEt = finder.castView(view, R.id.et_member_et, "field 'etGiveEt'");
    // When the ID is missing from the layout, Butter Knife puts the quoted description into the
    // error it raises, naming both the field and the method that depended on it.
    view = finder.findRequiredView(source, R.id.but_member_7, "field 'butGive7' and method 'onClick'");
    target.butGive7 = finder.castView(view, R.id.but_member_7, "field 'butGive7'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not deliver
    // two clicks to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_8, "field 'butGive8' and method 'onClick'");
    target.butGive8 = finder.castView(view, R.id.but_member_8, "field 'butGive8'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_9, "field 'butGive9' and method 'onClick'");
    target.butGive9 = finder.castView(view, R.id.but_member_9, "field 'butGive9'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_4, "field 'butGive4' and method 'onClick'");
    target.butGive4 = finder.castView(view, R.id.but_member_4, "field 'butGive4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_5, "field 'butGive5' and method 'onClick'");
    target.butGive5 = finder.castView(view, R.id.but_member_5, "field 'butGive5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_6, "field 'butGive6' and method 'onClick'");
    target.butGive6 = finder.castView(view, R.id.but_member_6, "field 'butGive6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_1, "field 'butGive1' and method 'onClick'");
    target.butGive1 = finder.castView(view, R.id.but_member_1, "field 'butGive1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_2, "field 'butGive2' and method 'onClick'");
    target.butGive2 = finder.castView(view, R.id.but_member_2, "field 'butGive2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_3, "field 'butGive3' and method 'onClick'");
    target.butGive3 = finder.castView(view, R.id.but_member_3, "field 'butGive3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_delete, "field 'butGiveDelete' and method 'onClick'");
    target.butGiveDelete = finder.castView(view, R.id.but_member_delete, "field 'butGiveDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_member_0, "field 'butGive0' and method 'onClick'");
    target.butGive0 = finder.castView(view, R.id.but_member_0, "field 'butGive0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // OK goes through the same onClick as the digits; the dialog picks the authorization step from
    // the mode given to its show method.
    view = finder.findRequiredView(source, R.id.but_give_ok, "field 'butGiveOk' and method 'onClick'");
    target.butGiveOk = finder.castView(view, R.id.but_give_ok, "field 'butGiveOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.but_give_cancle, "field 'butGiveCancle' and method 'onClick'");
    target.butGiveCancle = finder.castView(view, R.id.but_give_cancle, "field 'butGiveCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The close button also passes through onClick, which dismisses the dialog for this ID.
    view = finder.findRequiredView(source, R.id.givecommodity_dismiss, "field 'givecommodityDismiss' and method 'onClick'");
    target.givecommodityDismiss = finder.castView(view, R.id.givecommodity_dismiss, "field 'givecommodityDismiss'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etGiveEt = null;
    target.butGive7 = null;
    target.butGive8 = null;
    target.butGive9 = null;
    target.butGive4 = null;
    target.butGive5 = null;
    target.butGive6 = null;
    target.butGive1 = null;
    target.butGive2 = null;
    target.butGive3 = null;
    target.butGiveDelete = null;
    target.butGive0 = null;
    target.butGiveOk = null;
    target.butGiveCancle = null;
    target.givecommodityDismiss = null;
  }
}
