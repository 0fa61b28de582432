/*
 * Receives the result of an address delete request and posts each outcome as a runnable on the
 * main looper, so list and dialog updates run on the UI thread whatever thread calls back. The
 * address id and list position kept here are read by those runnables.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;

class AddressDeleteCallback implements ResultCallback {
    final MyAddressActivity activity;
    final String addressId;
    final int position;

    AddressDeleteCallback(MyAddressActivity activity, String addressId, int position) {
        this.activity = activity;
        this.addressId = addressId;
        this.position = position;
    }

    public void onDeleteSuccess(String result) {
        new Handler(Looper.getMainLooper()).post(new AddressDeleteSuccessRunnable(this));
    }

    @Override
    public void onError(String error) {
        new Handler(Looper.getMainLooper()).post(new AddressDeleteErrorRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        onDeleteSuccess(String.valueOf(result));
    }
}
