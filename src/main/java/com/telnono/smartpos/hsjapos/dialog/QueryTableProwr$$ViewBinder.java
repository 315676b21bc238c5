/*
 * Connects a QueryTableProwr to the views of its dialog layout. bind looks up fifteen views by
 * resource ID inside the source view and stores each one in the matching target field. It gives
 * fourteen of them, every one except the text field, a click listener that forwards to
 * target.onClick, where the view ID decides the action. unbind clears the same fifteen fields.
 * ButterKnife calls bind with the inflated dialog view as source when QueryTableProwr.show runs
 * ButterKnife.bind, so the target's fields stay null until show has run.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telnono.smartpos.hsjapos.R;

/**
 * Typed on T so that any subclass of QueryTableProwr can use this binder. It writes the target's
 * package-visible fields directly, which is why it sits in the same package as the dialog class.
 */
public class QueryTableProwr$$ViewBinder<T extends QueryTableProwr> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the ID is not found under source and puts the quoted text
		// in the message. A layout without query_table_et therefore fails at bind time instead of
		// leaving a null field.
		view = finder.findRequiredView(source, R.id.query_table_et, "field 'queryTableEt'");
		// castView casts to the field's declared type, EditText here. A view of another type also
		// fails at this point, with the same description in the message.
		target.queryTableEt = finder.castView(view, R.id.query_table_et, "field 'queryTableEt'");
		view = finder.findRequiredView(source, R.id.query_table_7, "field 'queryTable7' and method 'onClick'");
		target.queryTable7 = finder.castView(view, R.id.query_table_7, "field 'queryTable7'");
		// DebouncingOnClickListener drops further clicks that arrive before the current click's
		// main-thread pass has ended, so a quick double tap appends one digit, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every key shares target.onClick, which tells them apart by view.getId(). The ID
				// looked up here must match a case in that switch, or the click does nothing.
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_8, "field 'queryTable8' and method 'onClick'");
		target.queryTable8 = finder.castView(view, R.id.query_table_8, "field 'queryTable8'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_9, "field 'queryTable9' and method 'onClick'");
		target.queryTable9 = finder.castView(view, R.id.query_table_9, "field 'queryTable9'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_4, "field 'queryTable4' and method 'onClick'");
		target.queryTable4 = finder.castView(view, R.id.query_table_4, "field 'queryTable4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_5, "field 'queryTable5' and method 'onClick'");
		target.queryTable5 = finder.castView(view, R.id.query_table_5, "field 'queryTable5'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_6, "field 'queryTable6' and method 'onClick'");
		target.queryTable6 = finder.castView(view, R.id.query_table_6, "field 'queryTable6'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_1, "field 'queryTable1' and method 'onClick'");
		target.queryTable1 = finder.castView(view, R.id.query_table_1, "field 'queryTable1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_2, "field 'queryTable2' and method 'onClick'");
		target.queryTable2 = finder.castView(view, R.id.query_table_2, "field 'queryTable2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_3, "field 'queryTable3' and method 'onClick'");
		target.queryTable3 = finder.castView(view, R.id.query_table_3, "field 'queryTable3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The delete key; onClick removes the last buffered character only when the buffer is not
		// empty.
		view = finder.findRequiredView(source, R.id.query_table_detele, "field 'queryTableDetele' and method 'onClick'");
		target.queryTableDetele = finder.castView(view, R.id.query_table_detele, "field 'queryTableDetele'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.query_table_0, "field 'queryTable0' and method 'onClick'");
		target.queryTable0 = finder.castView(view, R.id.query_table_0, "field 'queryTable0'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The clear key; onClick empties the whole buffer in one step.
		view = finder.findRequiredView(source, R.id.query_table_clear, "field 'queryTableClear' and method 'onClick'");
		target.queryTableClear = finder.castView(view, R.id.query_table_clear, "field 'queryTableClear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The OK key's ID is query_table_ok but its field is button2. The description strings name
		// the field, so any bind error mentions button2.
		view = finder.findRequiredView(source, R.id.query_table_ok, "field 'button2' and method 'onClick'");
		target.button2 = finder.castView(view, R.id.query_table_ok, "field 'button2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The dismiss key; onClick closes the dialog without checking any input.
		view = finder.findRequiredView(source, R.id.query_dismiss, "field 'queryDismiss' and method 'onClick'");
		target.queryDismiss = finder.castView(view, R.id.query_dismiss, "field 'queryDismiss'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields does not remove the click listeners set in bind, and those listeners
		// still reference target.
		target.queryTableEt = null;
		target.queryTable7 = null;
		target.queryTable8 = null;
		target.queryTable9 = null;
		target.queryTable4 = null;
		target.queryTable5 = null;
		target.queryTable6 = null;
		target.queryTable1 = null;
		target.queryTable2 = null;
		target.queryTable3 = null;
		target.queryTableDetele = null;
		target.queryTable0 = null;
		target.queryTableClear = null;
		target.button2 = null;
		target.queryDismiss = null;
	}
}
