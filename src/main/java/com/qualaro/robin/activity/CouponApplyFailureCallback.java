/*
 * Handles the second attempt to apply a coupon after CouponApplyCallback's first attempt failed.
 * Success updates the order just as the first attempt would. Failure posts a toast to the main
 * thread unless silent, then resets the coupon state.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.api.ResultCallback;
import app.core.model.Order;

import com.cuffsnlashes.R;

class CouponApplyFailureCallback implements ResultCallback<Order> {
    final CouponApplyCallback owner;
    final String firstErrorCode;

    CouponApplyFailureCallback(CouponApplyCallback owner, String firstErrorCode) {
        this.owner = owner;
        this.firstErrorCode = firstErrorCode;
    }

    @Override
    public void onSuccess(Order order) {
        OrderSummaryActivity.updateOrder(owner.activity, order, owner.silent);
    }

    @Override
    public void onError(String errorCode) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (owner.silent) {
                return;
            }
            // An "invalid_coupon" code from the retry shows the localized message. Any other retry
            // code shows firstErrorCode, the code from the first attempt, instead.
            if (errorCode.equals("invalid_coupon")) {
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.invalid_coupon_message), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity, firstErrorCode, Toast.LENGTH_SHORT).show();
            }
        });
        // This runs at once on the calling thread, before the posted toast, and it also runs when
        // silent is set.
        owner.activity.resetCouponState();
    }
}
