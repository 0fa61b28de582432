package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class CartDeliverySlotSelectionListener implements AdapterView.OnItemSelectedListener {
    final CartActivity activity;

    CartDeliverySlotSelectionListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (i == -1 || activity.deliverySlots == null) {
            activity.selectedSlot = "";
        } else {
            activity.selectedSlot = activity.deliverySlots.get(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
