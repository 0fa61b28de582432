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
        Calendar newDate = Calendar.getInstance();
        newDate.set(1, year);
        newDate.set(2, month);
        newDate.set(5, dayOfMonth);

        activity.updateDateList(newDate);
    }
}
