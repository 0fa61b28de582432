/*
 * Picasso callback for the register screen's logo: success does nothing, and a failure logs the
 * configured logo URL.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.ApiConfig;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final RegisterActivity activity;

    ImageLoadCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onError(Exception e) {
        Log.e("Image error", "couldn't load " + ApiConfig.logoUrl);
    }
}
