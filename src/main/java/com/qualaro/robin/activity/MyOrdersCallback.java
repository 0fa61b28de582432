package com.qualaro.robin.activity;

import app.api.ResultCallback;
import app.core.model.Order;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import java.util.List;

/**
 * Result handler for the order-list request. Both outcomes first dismiss the activity's progress
 * indicator. Success passes the orders to MyOrdersActivity.showOrders; an error shows a dialog
 * with a fixed message and ignores the error text.
 */
class MyOrdersCallback implements ResultCallback<List<Order>> {
    final MyOrdersActivity activity;

    MyOrdersCallback(MyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> orders) {
        activity.dismissProgress();
        MyOrdersActivity.showOrders(activity, orders);
    }

    @Override
    public void onError(String error) {
        activity.dismissProgress();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.orders_error_message));
    }

}
