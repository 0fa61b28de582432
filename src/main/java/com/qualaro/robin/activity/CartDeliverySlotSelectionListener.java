/*
 * Copies the spinner's chosen delivery slot into the cart screen's selectedSlot, which checkout
 * requires when slots are enforced.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class CartDeliverySlotSelectionListener implements AdapterView.OnItemSelectedListener {
    final CartActivity activity;

    CartDeliverySlotSelectionListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A -1 position or a null list leaves the slot empty, which checkout treats as none
        // chosen.
        if (position == -1 || activity.deliverySlots == null) {
            activity.selectedSlot = "";
        } else {
            // The spinner position indexes deliverySlots directly, so the spinner items must keep
            // the list's order.
            activity.selectedSlot = activity.deliverySlots.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
