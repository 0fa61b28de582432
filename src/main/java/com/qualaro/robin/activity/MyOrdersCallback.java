package com.qualaro.robin.activity;

import app.api.ResultCallback;
import app.core.model.Order;

import java.util.List;

class MyOrdersCallback implements ResultCallback<List<Order>> {
    final MyOrdersActivity activity;

    MyOrdersCallback(MyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> orders) {
        activity.dismissProgress();
        MyOrdersActivity.access$11300(activity, orders);
    }

    @Override
    public void onError(String error) {
    }

}
