/*
 * Handles the result of removing a coupon from the order on OrderSummaryActivity. On success, the
 * returned order replaces activity.order while keeping the previous shipping and payment methods,
 * and the totals refresh, summary refresh and success toast are posted to the main thread. On
 * error, a toast whose text depends on the error code is posted. Both paths end by calling
 * resetCouponState.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.api.ResultCallback;
import app.core.model.Order;

import com.cuffsnlashes.R;

class CouponRemoveCallback implements ResultCallback<Order> {
    final OrderSummaryActivity activity;
    /**
     * When true, an "invalid_coupon" error shows no toast; other errors still show one.
     */
    final boolean suppressInvalid;

    CouponRemoveCallback(OrderSummaryActivity activity, boolean suppressInvalid) {
        this.activity = activity;
        this.suppressInvalid = suppressInvalid;
    }

    @Override
    public void onSuccess(Order order) {
        try {
            activity.dismissProgress();
            // These are copied from the old order before it is replaced, so the removal result
            // keeps the user's chosen shipping and payment methods.
            order.shippingMethod = activity.order.shippingMethod;
            order.paymentMethod = activity.order.paymentMethod;
            activity.order = order;
            activity.couponPending = false;
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                activity.refreshTotals();
                // The pending flag is cleared and the coupon input emptied only when a removal was
                // flagged as pending.
                if (activity.pendingCouponRemoval) {
                    activity.pendingCouponRemoval = false;
                    activity.clearCouponInput();
                }
                activity.refreshSummaryView();
                Toast.makeText(activity, activity.getResources().getString(R.string.coupon_remove_success_message), Toast.LENGTH_SHORT).show();
            });
            // This is called at once, before the posted block runs on the main thread.
            activity.resetCouponState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorCode) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (errorCode.equals("invalid_coupon")) {
                if (!suppressInvalid) Toast.makeText(activity, activity.getResources().getString(R.string.invalid_coupon_remove_message), Toast.LENGTH_SHORT).show();
            } else {
                // Errors other than "invalid_coupon" show the raw error code for the long
                // duration.
                Toast.makeText(activity, errorCode, Toast.LENGTH_LONG).show();
            }
        });
        activity.resetCouponState();
    }
}
