/*
 * Takes the checkout URL delivered as a String result and decides whether zapietScheduleSlot must
 * run before submitAndLaunchWebView opens it. Errors are ignored.
 */
package com.qualaro.robin.activity;

import app.core.model.AppConfig;
import app.api.ResultCallback;

class CartCheckoutCallback implements ResultCallback {
    final CartActivity activity;

    CartCheckoutCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String)result);
    }

    public void handleResult (String checkoutUrl) {
        // A slot is scheduled only when AppConfig.zapietEnabled and activity.checkoutPending are
        // both true. CartStepCallback then launches the same URL on success. Every other
        // combination launches the URL at once.
        if (AppConfig.zapietEnabled) {
            if (activity.checkoutPending) {
                activity.zapietScheduleSlot(new CartStepCallback(this, checkoutUrl));
            } else {
                activity.submitAndLaunchWebView(checkoutUrl);
            }
        } else {
            activity.submitAndLaunchWebView(checkoutUrl);
        }
    }

    @Override
    public void onError(String error) { }
}
