/*
 * Maps a message dialog's buttons onto a ResultCallback: cancel reports an error with an empty
 * message, and confirm reports success with true.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

import com.qualaro.widget.other.MessageDialog;

class CartDialogListener implements MessageDialog.Listener {
    final CartActivity activity;
    final ResultCallback callback;

    CartDialogListener(CartActivity cartActivity, ResultCallback resultCallback) {
        this.activity = cartActivity;
        this.callback = resultCallback;
    }

    @Override
    public void onCancel() {
        callback.onError("");
    }

    @Override
    public void onConfirm() {
        callback.onSuccess(true);
    }
}
