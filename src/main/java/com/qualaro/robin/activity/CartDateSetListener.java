/*
 * Turns the date picked in a date dialog into a Calendar and passes it to the cart activity's
 * updateDateList.
 */
package com.qualaro.robin.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CartActivity activity;

    CartDateSetListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The Calendar starts at the current moment, so the time of day stays as it is. Only year,
        // month (zero-based, as the picker reports it) and day come from the dialog.
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, month);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        activity.updateDateList(newDate);
    }
}
