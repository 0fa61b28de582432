/*
 * Second step of CartCheckoutCallback. Once the slot call succeeds, it launches the checkout URL
 * captured earlier. On error nothing runs, so no web view opens.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

class CartStepCallback implements ResultCallback {
    final CartCheckoutCallback owner;
    final String value;

    CartStepCallback(CartCheckoutCallback owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        owner.activity.submitAndLaunchWebView(value);
    }

    @Override
    public void onError(String error) { }
}
