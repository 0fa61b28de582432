/*
 * Button handler for the product page's cart dialog. Both choices close the dialog. Confirming
 * then opens the cart: setFlags first replaces any flags with CLEAR_TOP, and addFlags then adds
 * CLEAR_TASK.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import com.qualaro.widget.other.ActionDialog;

class ProductCartDialogListener implements ActionDialog.Listener {
    final ProductDetailsActivity activity;

    ProductCartDialogListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        activity.closeCartDialog();
    }

    @Override
    public void onConfirm() {
        activity.closeCartDialog();
        Intent cartIntent = new Intent(activity, CartActivity.class);
        cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(cartIntent);
    }
}
