/*
 * Image load callback for the login screen. Success does nothing, and failure only logs the
 * configured logo URL, not the exception.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.ApiConfig;

import com.squareup.picasso.Callback;

class LoginImageCallback implements Callback {
    final LoginActivity activity;

    LoginImageCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Log.e("Image error", "couldn't load " + ApiConfig.logoUrl);
    }
}
