/*
 * Confirm handler for the dialog shown after an address is saved. When the screen was opened from
 * the cart, it attaches the address to the current order and opens the order summary; otherwise it
 * closes the address screen. Cancel does nothing.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.AppConfig;
import app.core.model.UserAddress;

import com.qualaro.widget.other.ActionDialog;

class NewAddressDoneListener implements ActionDialog.Listener {
    final NewAddressActivity activity;
    final UserAddress address;

    NewAddressDoneListener(NewAddressActivity activity, UserAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {

        if (activity.source.equals("cart") ) {
            AppConfig.getOrder().setAddress(address);
            Intent intent = new Intent(activity, OrderSummaryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
