/*
 * Shows a date picker and a time picker starting at today and reports picks through two callbacks:
 * DateListener on each date change, DateTimeListener on each time change with seconds fixed at 0.
 * The changed flag links the listeners to the cancel button, which reports the shown date and the
 * current clock time only if nothing was changed. Both listeners must be set before the pickers
 * are used, as they are called without null checks.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telnono.smartpos.hsjapos.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeDialog extends Dialog implements View.OnClickListener {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private int year;
	private int month;
	private String dayText;
	private DateListener dateListener;
	/**
	 * Set by either picker listener; while it is false, the cancel button reports values before
	 * closing.
	 */
	private boolean changed = false;
	private int hour, minute, pickedDay, pickedMonth;
	private Object tag;
	private DateTimeListener timeListener;
	public interface DateListener {
		void onDateSet(int year, int month, int day);
	}

	public interface DateTimeListener {
		void onDateTimeSet(int year, int month, int day, int hour, int minute,
				int second);
	}

	public DateTimeDialog(Context context, Object tag) {
		super(context);
		this.tag = tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.table_dialog);

		this.setupViews();
	}

	private void setupViews() {
		this.datePicker = (DatePicker) this.findViewById(R.id.datePickerStart);
		this.timePicker = (TimePicker) this.findViewById(R.id.timepicer);
		((Button) this.findViewById(R.id.dialog_no)).setOnClickListener(this);
		// Keeps the pickers' inner fields from taking focus, so values change only through the
		// picker controls.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		Date _date = new Date();
		// Date.getYear counts from 1900, so 1900 is added wherever year is used; month is
		// zero-based, as DatePicker expects.
		this.year = _date.getYear();
		this.month = _date.getMonth();
		this.dayText = String.format("", new Date());
		if ("".equals(dayText))
			dayText = String.valueOf(_date.getDate());
		// dayText must parse as an integer at this point.
		datePicker.init(this.year + 1900, this.month, Integer.valueOf(dayText),
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						changed = true;
						dateListener.onDateSet(year, monthOfYear, dayOfMonth);
					}
				});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				changed = true;
				// Overwrites year with the picker's full year; the cancel path adds 1900 to this
				// field only while changed is false, which this listener has just set to true.
				year = datePicker.getYear();
				month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				timeListener.onDateTimeSet(year, month, day, hourOfDay, minute,
						0);
			}
		});
	}

	public void setDateListener(DateListener dateListener) {
		this.dateListener = dateListener;
	}

	public void setTimeListener(DateTimeListener timeListener) {
		this.timeListener = timeListener;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.dialog_no:
			// With no change, the shown date plus the current hour and minute go to both listeners
			// before the dialog closes.
			if (!changed) {

				pickedDay = datePicker.getDayOfMonth();
				pickedMonth = datePicker.getMonth();// 点取消时所获得的时间
				this.dateListener.onDateSet(this.year + 1900, pickedMonth,
						pickedDay);
				Calendar cal = Calendar.getInstance();
				hour = cal.get(Calendar.HOUR_OF_DAY);
				minute = cal.get(Calendar.MINUTE);
				timeListener.onDateTimeSet(this.year + 1900, pickedMonth,
						pickedDay, hour, minute, 0);
			}

			this.dismiss();
			break;
		}
	}
}
