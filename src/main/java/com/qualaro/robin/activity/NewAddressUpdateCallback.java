/*
 * Result handler for the customer-info update that only logs success or failure at error level; it
 * reads neither the response nor the error text and does not change the screen.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.api.ResultCallback;

class NewAddressUpdateCallback implements ResultCallback<Boolean> {
    final NewAddressActivity activity;

    NewAddressUpdateCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean response) {
        Log.e("Update Customer Info", "success");
    }


    @Override
    public void onError(String error) {
        Log.e("Update Customer Info", "failure");
    }
}
