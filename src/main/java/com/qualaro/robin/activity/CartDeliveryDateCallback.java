/*
 * Handles the delivery slots returned for one day. A non-empty list fills the cart's slot spinner.
 * An empty list moves the same Calendar forward a day and asks again through updateDateList,
 * counting tries in the activity's shared dateRetryCount.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import app.api.ResultCallback;

import java.util.Calendar;
import java.util.List;

class CartDeliveryDateCallback implements ResultCallback<List<String>> {
    final CartActivity activity;
    final Calendar calendar;

    CartDeliveryDateCallback(CartActivity cartActivity, Calendar calendar) {
        this.activity = cartActivity;
        this.calendar = calendar;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(List<String> deliveryDate) {
        if (deliveryDate.size() > 0) {
            activity.deliverySlotLayout.setVisibility(View.VISIBLE);
            activity.deliverySlots.clear();
            activity.deliverySlots.addAll(deliveryDate);
            // The raw ArrayAdapter shows each slot string as it is, and the first slot is
            // preselected.
            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, deliveryDate);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.deliverySlotSpinner.setAdapter(adapter);
            activity.deliverySlotSpinner.setSelection(0);
            adapter.notifyDataSetChanged();
        } else {
            // No slots for this day: try the next one, up to a week ahead
            activity.dateRetryCount++;
            // The counter is a field on the activity, not on this callback, so it keeps growing
            // across the chained requests for successive days.
            if (activity.dateRetryCount == 7)
                return;
            else {
                // A lenient Calendar rolls day plus one into the next month, so 31 January becomes
                // 1 February. The picker's minimum date is raised to that day, and the same
                // Calendar is passed on, so the next callback advances it again.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                activity.datePicker.setMinDate(calendar.getTimeInMillis());
                activity.dateChanged = true;
                activity.updateDateList(calendar);
            }
        }
    }

}
