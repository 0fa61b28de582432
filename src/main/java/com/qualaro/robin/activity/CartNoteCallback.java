/*
 * Stores the cart note fetched from the API in the static OrderSummaryActivity.orderNote, so the
 * note is shared state outside this activity; an error resets it to the empty string.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

class CartNoteCallback implements ResultCallback {
    final CartActivity activity;

    CartNoteCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        OrderSummaryActivity.orderNote = "";
    }

    @Override
    public void onSuccess(Object note) {
        // The result is expected to be a String; the cast fails for any other type.
        setOrderNote((String) note);
    }

    public void setOrderNote(String note) {
        if (note.length() > 0) {
            OrderSummaryActivity.orderNote = note;
        } else {
            OrderSummaryActivity.orderNote = "";
        }
    }
}
