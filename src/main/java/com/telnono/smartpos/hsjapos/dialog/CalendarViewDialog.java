/*
 * Shows a CalendarView in a dialog and forwards each day the user selects to a registered listener
 * as year, month and day. The synchronized create builds a new dialog and stores it in a static
 * slot. dismiss clears that slot. onCreate inflates the layout and binds the calendar through
 * ButterKnife, and only then attaches the date-change hook that calls the listener.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.CalendarView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;

public class CalendarViewDialog extends BaseDialog {
    @Bind(R.id.calendarView)
    CalendarView calendarView;
    private static CalendarViewDialog instance;
    private OnDateSelectedListener dateChangeListener;

    public CalendarViewDialog(Context context) {
        super(context);
    }

    /**
     * Each call makes a new dialog and overwrites the stored instance, whatever dialog was there
     * before.
     */
    public synchronized static CalendarViewDialog create(Context context) {
        instance = new CalendarViewDialog(context);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView reports month as 0-based; listeners get it 1-based. Set a
                // listener before the user picks a date.
                dateChangeListener.onDateSelected(year, month + 1, dayOfMonth);

            }
        });
    }


    /**
     * Replaces any earlier listener, so only the last one set receives dates.
     */
    public void setMyOnDateCDhangeListener(OnDateSelectedListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The slot is cleared unconditionally here, even if a newer create has already replaced
        // it. The store dialog's onStop, by contrast, checks identity first.
        instance = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.calendarview;
    }

    /**
     * 传递监听接口
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }
}
