/*
 * Handles the two outcomes of an AlertPopup on the product screen: both dismiss the loading
 * indicator, and choosing the cart also starts CartActivity.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import com.qualaro.widget.other.AlertPopup;

class ProductDetailsCallback implements AlertPopup.Listener {
    final ProductDetailsActivity activity;

    ProductDetailsCallback(ProductDetailsActivity productDetailsActivity) {
        super();
        activity = productDetailsActivity;
    }

    @Override
    public void onDismiss() {
        activity.dismissLoading();
    }

    @Override
    public void onGoToCart() {

        activity.dismissLoading();
        Intent cartIntent = new Intent(activity, CartActivity.class);
        cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the intent's flags with CLEAR_TOP, and addFlags then ORs in
        // CLEAR_TASK, so both are set.
        cartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(cartIntent);
    }
}
