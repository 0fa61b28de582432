/*
 * Receives shipping rates for the current order and stores them on the order at once. On the main
 * thread, a non-empty list shows the shipping section, binds a new adapter, resizes the list,
 * selects the first rate and installs the tap listener. An empty list leaves the section as it
 * was.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.core.model.ShippingRate;
import app.core.common.adapter.ShippingRateAdapter;
import app.api.ResultCallback;

import com.qualaro.utils.CustomerIdUtil;

import java.util.List;

class ShippingOptionsCallback implements ResultCallback<List<ShippingRate>> {
    final OrderSummaryActivity activity;

    ShippingOptionsCallback(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<ShippingRate> result) {
        {
            // Assigned before posting, so the posted task and later taps read the same list.
            this.activity.order.shippingRates = result;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    {
                        if (activity.order.shippingRates.size() != 0) {
                            activity.shippingLayout.setVisibility(View.VISIBLE);
                            ShippingOptionsCallback.this.activity.shippingRateAdapter = new ShippingRateAdapter(ShippingOptionsCallback.this.activity, ShippingOptionsCallback.this.activity.order.shippingRates);
                            activity.shippingListView.setAdapter(activity.shippingRateAdapter);
                            CustomerIdUtil.resizeListView(activity.shippingListView);
                            // The first rate is applied without a tap, before the tap listener is
                            // installed.
                            activity.selectShippingRate(0);
                            activity.shippingListView.setOnItemClickListener(new ShippingOptionClickListener(ShippingOptionsCallback.this));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        // On error only the progress dialog is dismissed, and the shipping section stays as it
        // was.
        Log.e("error", msg);
        activity.dismissProgressDialog();
    }
}
