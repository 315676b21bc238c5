/*
 * Checks the revise-price screen's shared calendar dialog. One of the two date buttons opens it, a
 * date is picked through the dialog's listener, and only that button's field may change. After the
 * dialog is closed and the main looper has run, the same listener is called again and must leave
 * both fields as they were.
 */
package com.telnono.smartpos.hsjapos.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.dialog.CalendarViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The revise-price screen's two date buttons share one calendar: the picked date goes to the field
 * of the button that opened it, and closing the calendar forgets which button that was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RevisedPriceDateTest {

    @Test
    public void pickedDateGoesToTheFieldOfTheButtonThatOpenedTheCalendar() {
        // The revise-date field's text right after setup is kept to prove it is never touched.
        RevisedPriceActivity activity = Robolectric.buildActivity(RevisedPriceActivity.class).setup().get();
        TextView reviseDate = (TextView) activity.findViewById(R.id.activity_revised_date);
        TextView examineDate = (TextView) activity.findViewById(R.id.activity_revised_examinedate);
        String today = reviseDate.getText().toString();

        activity.findViewById(R.id.button3).performClick();
        CalendarViewDialog calendar = (CalendarViewDialog) ShadowDialog.getLatestDialog();
        // The listener is read from the private field so a date can be picked without driving the
        // calendar widget.
        CalendarViewDialog.OnDateSelectedListener picker = ReflectionHelpers.getField(calendar, "dateChangeListener");
        // Month 3 and day 5 come out as "2026-03-05", so the month is used as given and both parts
        // are zero-padded.
        picker.onDateSelected(2026, 3, 5);

        assertEquals("2026-03-05", examineDate.getText().toString());
        assertEquals(today, reviseDate.getText().toString());

        calendar.dismiss();
        // Runs the dismiss handling before the late pick below.
        shadowOf(Looper.getMainLooper()).idle();
        // A pick that arrives after closing must change neither field.
        picker.onDateSelected(2026, 4, 6);
        assertEquals("2026-03-05", examineDate.getText().toString());
        assertEquals(today, reviseDate.getText().toString());
    }
}
