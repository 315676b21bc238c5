/*
 * Connects the MiYaPayDialog layout to the dialog's fields and click handler through ButterKnife.
 * bind looks up each view by id and stores it in the matching field of the target. For every
 * button, bind also installs a listener that forwards the click to the target's single onClick,
 * which tells the buttons apart by view id. unbind clears the same fields so the dialog no longer
 * refers to the views. bind has to run, through ButterKnife.bind, before the dialog reads any of
 * these fields.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class MiYaPayDialog$$ViewBinder<T extends MiYaPayDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. The one local view variable is reused for
   * each lookup, so each listener is attached to the view just found. The quoted text in each call
   * names the field and method for the error that ButterKnife raises when a view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input box gets no listener because it only shows the digits the keypad adds. Like every
    // findRequiredView here, this lookup throws if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.dialog_miya_et, "field 'dialogMiyaEt'");
    target.dialogMiyaEt = finder.castView(view, R.id.dialog_miya_et, "field 'dialogMiyaEt'");
    view = finder.findRequiredView(source, R.id.dialog_miya_7, "field 'dialogMiya7' and method 'onClick'");
    target.dialogMiya7 = finder.castView(view, R.id.dialog_miya_7, "field 'dialogMiya7'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has finished with the previous one, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // This key alone uses the diaolg spelling in its id and field, and MiYaPayDialog uses the same
    // names in its field and its switch, so a rename must change all of them together.
    view = finder.findRequiredView(source, R.id.diaolg_miya_8, "field 'diaolgMiya8' and method 'onClick'");
    target.diaolgMiya8 = finder.castView(view, R.id.diaolg_miya_8, "field 'diaolgMiya8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_9, "field 'dialogMiya9' and method 'onClick'");
    target.dialogMiya9 = finder.castView(view, R.id.dialog_miya_9, "field 'dialogMiya9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_4, "field 'dialogMiya4' and method 'onClick'");
    target.dialogMiya4 = finder.castView(view, R.id.dialog_miya_4, "field 'dialogMiya4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_5, "field 'dialogMiya5' and method 'onClick'");
    target.dialogMiya5 = finder.castView(view, R.id.dialog_miya_5, "field 'dialogMiya5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_6, "field 'dialogMiya6' and method 'onClick'");
    target.dialogMiya6 = finder.castView(view, R.id.dialog_miya_6, "field 'dialogMiya6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_1, "field 'dialogMiya1' and method 'onClick'");
    target.dialogMiya1 = finder.castView(view, R.id.dialog_miya_1, "field 'dialogMiya1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_2, "field 'dialogMiya2' and method 'onClick'");
    target.dialogMiya2 = finder.castView(view, R.id.dialog_miya_2, "field 'dialogMiya2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_3, "field 'dialogMiya3' and method 'onClick'");
    target.dialogMiya3 = finder.castView(view, R.id.dialog_miya_3, "field 'dialogMiya3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The delete key goes to the same onClick, which removes the last digit only when the input is
    // not empty.
    view = finder.findRequiredView(source, R.id.dialog_miya_delete, "field 'dialogMiyaDelete' and method 'onClick'");
    target.dialogMiyaDelete = finder.castView(view, R.id.dialog_miya_delete, "field 'dialogMiyaDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_0, "field 'dialogMiya0' and method 'onClick'");
    target.dialogMiya0 = finder.castView(view, R.id.dialog_miya_0, "field 'dialogMiya0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The select key is the one whose click starts the payment request in the dialog's onClick.
    view = finder.findRequiredView(source, R.id.dialog_miya_select, "field 'dialogMiyaSelect' and method 'onClick'");
    target.dialogMiyaSelect = finder.castView(view, R.id.dialog_miya_select, "field 'dialogMiyaSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_miya_cancle, "field 'dialogMiyaCancle' and method 'onClick'");
    target.dialogMiyaCancle = finder.castView(view, R.id.dialog_miya_cancle, "field 'dialogMiyaCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // onClick maps this id to dismiss, which closes the dialog.
    view = finder.findRequiredView(source, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss' and method 'onClick'");
    target.dialogHuipayDismiss = finder.castView(view, R.id.dialog_huipay_dismiss, "field 'dialogHuipayDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets all fifteen fields that bind filled back to null. The listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.dialogMiyaEt = null;
    target.dialogMiya7 = null;
    target.diaolgMiya8 = null;
    target.dialogMiya9 = null;
    target.dialogMiya4 = null;
    target.dialogMiya5 = null;
    target.dialogMiya6 = null;
    target.dialogMiya1 = null;
    target.dialogMiya2 = null;
    target.dialogMiya3 = null;
    target.dialogMiyaDelete = null;
    target.dialogMiya0 = null;
    target.dialogMiyaSelect = null;
    target.dialogMiyaCancle = null;
    target.dialogHuipayDismiss = null;
  }
}
