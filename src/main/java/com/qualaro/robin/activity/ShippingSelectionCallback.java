/*
 * Applies the server's updated order after a shipping rate is chosen, then refreshes totals and
 * the summary on the main thread; errors close the progress dialog and the loader.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.model.Order;
import app.api.ResultCallback;

class ShippingSelectionCallback implements ResultCallback<Order> {
    final OrderSummaryActivity activity;
    final int position;

    ShippingSelectionCallback(OrderSummaryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Order result) {
        {
            // The returned order takes the locally held shipping address, so the address survives
            // swapping in the new order.
            result.shippingAddress = activity.order.shippingAddress;
            activity.order = result;
            // The handle comes from the new order's rate list at the chosen position, so that list
            // must include the position.
            activity.order.shippingRateHandle = activity.order.shippingRates.get(position).handle;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    {
                        activity.updateTotals();
                        activity.dismissProgressDialog();
                        activity.refreshSummary();
                    }
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        activity.dismissProgressDialog();
        Log.e("error", msg);
        activity.hideLoader();
    }
}
