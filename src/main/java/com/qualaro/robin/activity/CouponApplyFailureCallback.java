package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.api.ResultCallback;
import app.core.model.Order;

import com.cuffsnlashes.R;

class CouponApplyFailureCallback implements ResultCallback<Order> {
    final CouponApplyCallback owner;
    final String couponCode;

    CouponApplyFailureCallback(CouponApplyCallback owner, String couponCode) {
        this.owner = owner;
        this.couponCode = couponCode;
    }

    @Override
    public void onSuccess(Order order) {
        OrderSummaryActivity.updateOrder(owner.activity, order, owner.silent);
    }

    @Override
    public void onError(String errorCode) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean b = owner.silent;
        final String couponCode = this.couponCode;
        handler.post(() -> {
            if (b) {
                return;
            }
            if (errorCode.equals("invalid_coupon")) {
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.invalid_coupon_message), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity, couponCode, Toast.LENGTH_SHORT).show();
            }
        });
        owner.activity.resetCouponState();
    }
}
