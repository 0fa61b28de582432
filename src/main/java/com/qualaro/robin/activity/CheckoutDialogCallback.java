/*
 * Positive-button handler for the dialog shown after an address is saved. When the form was opened
 * from the cart, the address becomes the shipping address and the order summary opens; from any
 * other source the form simply closes.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.AppConfig;
import app.core.model.UserAddress;

import com.qualaro.widget.other.PopupDialog;

class CheckoutDialogCallback implements PopupDialog.OnButtonClickListener {
    final NewAddressActivity activity;
    final UserAddress address;

    CheckoutDialogCallback(NewAddressActivity activity, UserAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onPositiveClick() {
        // source must be non-null here, or equals throws.
        if (activity.source.equals("cart")) {
            AppConfig.getInstance().setShippingAddress(address);
            Intent intent = new Intent(activity, OrderSummaryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onNegativeClick() {
        // no-op
    }
}
