/*
 * Stores the latest orders on the current CustomerSession and has MyAccountActivity render them.
 * Errors are only logged.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.CustomerSession;
import app.core.model.Order;
import app.api.ResultCallback;

import java.util.List;

class LatestOrdersCallback implements ResultCallback<List<Order>> {
    final MyAccountActivity activity;

    LatestOrdersCallback(MyAccountActivity myAccountActivity) {
        this.activity = myAccountActivity;
    }

    @Override
    public void onSuccess(List<Order> orders) {
        // Any exception, for example when getCurrent() returns null, is printed and swallowed, so
        // the screen keeps what it showed.
        try {
            CustomerSession.getCurrent().orders = orders;
            activity.renderOrders(orders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.d("Latest order", error);
    }
}
