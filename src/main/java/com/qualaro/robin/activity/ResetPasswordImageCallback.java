/*
 * Image load callback for the reset password screen. Success does nothing, and failure only logs
 * the configured logo URL, not the exception itself.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.ApiConfig;

import com.squareup.picasso.Callback;

class ResetPasswordImageCallback implements Callback {
    final ResetPasswordActivity activity;

    ResetPasswordImageCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Log.e("Image error", "couldn't load " + ApiConfig.logoUrl);
    }
}
