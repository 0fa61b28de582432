package com.qualaro.robin.activity;

import app.api.ResultCallback;

/**
 * Stores the fetched cart note for the order summary. An error and an empty note both give "".
 */
class CartNoteCallback implements ResultCallback {
    final CartActivity activity;

    CartNoteCallback(CartActivity paramCartActivity) {
        this.activity = paramCartActivity;
    }

    @Override
    public void onError(String paramString) {
        OrderSummaryActivity.orderNote = "";
    }

    @Override
    public void onSuccess(Object paramString) {
        // A result that is not a String throws ClassCastException here.
        setOrderNote((String) paramString);
    }

    public void setOrderNote(String paramString) {
        if (paramString.length() > 0) {
            OrderSummaryActivity.orderNote = paramString;
        } else {
            OrderSummaryActivity.orderNote = "";
        }
    }
}
