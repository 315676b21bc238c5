/*
 * Wires the refund keypad dialog's views and clicks to MYRetDialog through ButterKnife. bind()
 * looks up each of fifteen views by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. Fourteen of them, all but the text field, also get a
 * click listener that forwards to the target's single onClick(View). unbind() clears the same
 * fifteen fields. ButterKnife.bind(this) in the dialog's onCreate is what reaches bind(), so the
 * fields stay null before that call.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

public class MYRetDialog$$ViewBinder<T extends MYRetDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text field is the only bound view with no click listener; the dialog writes into it
        // from its own buffer instead.
        view = finder.findRequiredView(source, R.id.dialog_miya_retet, "field 'dialogMiyaRetet'");
        target.dialogMiyaRetet = finder.castView(view, R.id.dialog_miya_retet, "field 'dialogMiyaRetet'");
        view = finder.findRequiredView(source, R.id.dialog_miyaret_7, "field 'dialogMiyaret7' and method 'onClick'");
        target.dialogMiyaret7 = finder.castView(view, R.id.dialog_miyaret_7, "field 'dialogMiyaret7'");
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables only after a post to the main thread. So two keypad taps in the same frame
        // register once. doClick passes the clicked view on, and onClick tells the buttons apart
        // by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id and field are spelled diaolg here. The layout id, the field in MYRetDialog and
        // its switch case all use that spelling, so renaming one means renaming all three.
        view = finder.findRequiredView(source, R.id.diaolg_miyaret_8, "field 'diaolgMiyaret8' and method 'onClick'");
        target.diaolgMiyaret8 = finder.castView(view, R.id.diaolg_miyaret_8, "field 'diaolgMiyaret8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_9, "field 'dialogMiyaret9' and method 'onClick'");
        target.dialogMiyaret9 = finder.castView(view, R.id.dialog_miyaret_9, "field 'dialogMiyaret9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_4, "field 'dialogMiyaret4' and method 'onClick'");
        target.dialogMiyaret4 = finder.castView(view, R.id.dialog_miyaret_4, "field 'dialogMiyaret4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_5, "field 'dialogMiyaret5' and method 'onClick'");
        target.dialogMiyaret5 = finder.castView(view, R.id.dialog_miyaret_5, "field 'dialogMiyaret5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_6, "field 'dialogMiyaret6' and method 'onClick'");
        target.dialogMiyaret6 = finder.castView(view, R.id.dialog_miyaret_6, "field 'dialogMiyaret6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_1, "field 'dialogMiyaret1' and method 'onClick'");
        target.dialogMiyaret1 = finder.castView(view, R.id.dialog_miyaret_1, "field 'dialogMiyaret1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_2, "field 'dialogMiyaret2' and method 'onClick'");
        target.dialogMiyaret2 = finder.castView(view, R.id.dialog_miyaret_2, "field 'dialogMiyaret2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_3, "field 'dialogMiyaret3' and method 'onClick'");
        target.dialogMiyaret3 = finder.castView(view, R.id.dialog_miyaret_3, "field 'dialogMiyaret3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delete button is wired exactly like the digits; only the id lets the dialog decide
        // to trim a character.
        view = finder.findRequiredView(source, R.id.dialog_miya_delete, "field 'dialogMiyaDelete' and method 'onClick'");
        target.dialogMiyaDelete = finder.castView(view, R.id.dialog_miya_delete, "field 'dialogMiyaDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_0, "field 'dialogMiyaret0' and method 'onClick'");
        target.dialogMiyaret0 = finder.castView(view, R.id.dialog_miyaret_0, "field 'dialogMiyaret0'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A click on this button starts the refund request in the dialog.
        view = finder.findRequiredView(source, R.id.dialog_miyaret_select, "field 'dialogMiyaretSelect' and method 'onClick'");
        target.dialogMiyaretSelect = finder.castView(view, R.id.dialog_miyaret_select, "field 'dialogMiyaretSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_miyaret_cancle, "field 'dialogMiyaretCancle' and method 'onClick'");
        target.dialogMiyaretCancle = finder.castView(view, R.id.dialog_miyaret_cancle, "field 'dialogMiyaretCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The dismiss button goes through the same shared onClick, which closes the dialog.
        view = finder.findRequiredView(source, R.id.dialog_miyaret_dismiss, "field 'dialogMiyaretDismiss' and method 'onClick'");
        target.dialogMiyaretDismiss = finder.castView(view, R.id.dialog_miyaret_dismiss, "field 'dialogMiyaretDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.dialogMiyaRetet = null;
        target.dialogMiyaret7 = null;
        target.diaolgMiyaret8 = null;
        target.dialogMiyaret9 = null;
        target.dialogMiyaret4 = null;
        target.dialogMiyaret5 = null;
        target.dialogMiyaret6 = null;
        target.dialogMiyaret1 = null;
        target.dialogMiyaret2 = null;
        target.dialogMiyaret3 = null;
        target.dialogMiyaDelete = null;
        target.dialogMiyaret0 = null;
        target.dialogMiyaretSelect = null;
        target.dialogMiyaretCancle = null;
        target.dialogMiyaretDismiss = null;
    }
}
