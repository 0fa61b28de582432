/*
 * Stores the pickup date returned by the request on the order, then passes the order on to
 * checkZapiet.
 */
package com.qualaro.robin.activity;

import app.core.model.Order;
import app.api.ResultCallback;

class CartDeliveryCallback implements ResultCallback {
    final CartActivity activity;
    final Order order;

    CartDeliveryCallback(CartActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String)result);
    }

    public void handleResult (String pickupDate) {
        order.pickupDate = pickupDate;
        activity.checkZapiet(order);
    }

    @Override
    public void onError(String error) {
        activity.checkZapiet(order);
    }
}
