/*
 * Receives the result of creating an order for the summary screen. On success it stores the order,
 * renders it, requests shipping rates and hides the loader. On error it shows a message through
 * the main thread and hides the loader.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.model.Order;
import app.api.ResultCallback;

import com.cuffsnlashes.R;

class CheckoutCallback implements ResultCallback<Order> {
    final OrderSummaryActivity activity;

    CheckoutCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Order result) {
        activity.order = result;
        activity.displayOrder();
        // Rates are requested only after the order is stored, because the rates callback writes
        // into activity.order.
        activity.loadShippingRates();
        activity.hideLoader();
    }

    @Override
    public void onError(final String msg) {
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        // The "generic" marker becomes a localized message; any other text is
                        // shown as received.
                        String message = msg.equals("generic")
                                ? activity.getResources().getString(R.string.generic_create_order_error_message)
                                : msg;
                        activity.showErrorMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Log.e("Shopify Checkout Error", msg);
        }
        activity.hideLoader();
    }

}
