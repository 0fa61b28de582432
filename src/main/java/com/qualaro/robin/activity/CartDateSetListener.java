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
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(1, i);
        newDate.set(2, i2);
        newDate.set(5, i3);

        activity.updateDateList(newDate);
    }
}
