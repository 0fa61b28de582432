/*
 * Handles the result of applying a coupon to the order shown by OrderSummaryActivity. A failure
 * triggers one more attempt before the user sees anything.
 */
package com.qualaro.robin.activity;

import app.api.ApiClient;
import app.api.ResultCallback;
import app.core.model.Order;

class CouponApplyCallback implements ResultCallback<Order> {
    final OrderSummaryActivity activity;
    final boolean silent;
    final String couponCode;

    CouponApplyCallback(OrderSummaryActivity activity, boolean silent, String couponCode) {
        this.activity = activity;
        this.silent = silent;
        this.couponCode = couponCode;
    }

    @Override
    public void onSuccess(Order order) {
        // The silent flag is handed to updateOrder unchanged.
        OrderSummaryActivity.updateOrder(activity, order, silent);
    }

    @Override
    public void onError(String errorCode) {
        // On failure, the same coupon is applied once more to the activity's current order.
        // CouponApplyFailureCallback keeps this first errorCode for its message in case the retry
        // also fails.
        Order order = activity.order;
        ApiClient.applyCoupon(couponCode, order, new CouponApplyFailureCallback(this, errorCode));
    }
}
