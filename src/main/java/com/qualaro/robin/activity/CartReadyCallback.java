/*
 * When the asynchronous request succeeds, hands the stored order to the cart activity's
 * loadCheckout; errors are ignored and nothing is loaded.
 */
package com.qualaro.robin.activity;

import app.core.model.Order;
import app.api.ResultCallback;

class CartReadyCallback implements ResultCallback {
    final CartActivity activity;
    final Order order;

    CartReadyCallback(CartActivity cartActivity, Order order) {
        activity = cartActivity;
        this.order = order;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadCheckout(order);
    }

    @Override
    public void onError(String s) {

    }
}
