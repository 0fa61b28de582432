/*
 * Completes a Shopify checkout request by passing the text accumulated in the shared StringBuilder
 * to the wrapped callback and hiding progress. Success and error take the same path except that an
 * error is logged first. The wrapped callback's onSuccess therefore runs in both cases, and its
 * onError is never called from here.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.api.ResultCallback;

import org.json.JSONObject;

class ShopifyCheckoutCallback implements ResultCallback<JSONObject> {
    final CartActivity activity;
    final ResultCallback callback;
    final StringBuilder builder;

    ShopifyCheckoutCallback(CartActivity activity, ResultCallback callback, StringBuilder builder) {
        this.activity = activity;
        this.callback = callback;
        this.builder = builder;
    }

    @Override
    public void onSuccess(JSONObject result) {
        callback.onSuccess(builder.toString());
        activity.hideProgress();
    }

    @Override
    public void onError(String error) {
        Log.d("Shopify Checkout", error);
        callback.onSuccess(builder.toString());
        activity.hideProgress();
    }
}
