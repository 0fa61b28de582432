/*
 * Handles the confirm button of a dialog on the new address screen. The cancel button does
 * nothing.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.AppConfig;

import com.qualaro.widget.other.PopupDialog;

class NewAddressDialogListener implements PopupDialog.ActionListener {
    final NewAddressActivity activity;

    NewAddressDialogListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        // For source "cart", the address becomes the session's selected address and
        // OrderSummaryActivity starts without finishing this screen. Any other source just
        // finishes the screen.
        if (activity.source.equals("cart")) {
            AppConfig.getSession().setSelectedAddress(activity.address);
            Intent intent = new Intent(activity, OrderSummaryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
