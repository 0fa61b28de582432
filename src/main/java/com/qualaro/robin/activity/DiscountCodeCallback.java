/*
 * Wraps a discount code request for the cart: either way it hides the progress and re-enables
 * checkout, then passes the code, or an empty error, to the wrapped callback.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;

import app.api.ResultCallback;

import org.json.JSONObject;

class DiscountCodeCallback implements ResultCallback<JSONObject> {
    final CartActivity activity;
    final ResultCallback callback;

    DiscountCodeCallback(CartActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    @SuppressLint("NewApi")
    public void onSuccess(JSONObject response) {
        this.activity.hideProgress();
        this.activity.checkoutButton.setEnabled(true);
        try {
            String discountCode = response.getString("discount_code");
            // This call is inside the try, so an exception thrown by the wrapped onSuccess also
            // ends in onError, as does a missing discount_code key.
            this.callback.onSuccess(discountCode);
            return;
        } catch (Exception e) {
            this.callback.onError("");
        }

    }

    @Override
    public void onError(String error) {
        this.activity.hideProgress();
        this.activity.checkoutButton.setEnabled(true);
        this.callback.onError("");
    }
}
