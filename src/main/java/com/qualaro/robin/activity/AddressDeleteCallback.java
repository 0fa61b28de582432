package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;

class AddressDeleteCallback implements ResultCallback {
    final MyAddressActivity activity;
    /**
     * addressId lets the success step tell whether the selected address was deleted. position is
     * the row to remove.
     */
    final String addressId;
    final int position;

    AddressDeleteCallback(MyAddressActivity paramMyAddressActivity, String paramString, int paramInt) {
        this.activity = paramMyAddressActivity;
        this.addressId = paramString;
        this.position = paramInt;
    }

    public void onDeleteSuccess(String paramString) {
        // Both outcomes are posted to the main looper, so the runnables touch views on the UI
        // thread whichever thread calls back.
        new Handler(Looper.getMainLooper()).post(new AddressDeleteSuccessRunnable(this));
    }

    @Override
    public void onError(String paramString) {
        new Handler(Looper.getMainLooper()).post(new AddressDeleteErrorRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        onDeleteSuccess(String.valueOf(result));
    }
}
