/*
 * Receives the result of the password reset request and moves its handling to the main thread:
 * success posts ResetPasswordSuccessRunnable, and failure posts ResetPasswordToastRunnable.
 * Neither the Boolean result nor the error code is read.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;

class ResetPasswordCallback implements ResultCallback<Boolean> {

    final ResetPasswordClickListener owner;

    ResetPasswordCallback(ResetPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean passwordState) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResetPasswordSuccessRunnable(this));
    }

    @Override
    public void onError(String errorCode) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResetPasswordToastRunnable(this));
    }
}
