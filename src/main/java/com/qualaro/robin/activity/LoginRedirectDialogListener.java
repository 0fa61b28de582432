/*
 * When the user confirms the reset-password success dialog, closes the reset screen and opens
 * LoginActivity with an empty "source" extra. The screen is reached through the success runnable,
 * its callback and the click listener that started the request.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import com.qualaro.widget.other.MessageDialog;

class LoginRedirectDialogListener implements MessageDialog.Listener {

    final ResetPasswordSuccessRunnable resetCallback;

    LoginRedirectDialogListener(ResetPasswordSuccessRunnable resetCallback) {
        this.resetCallback = resetCallback;
    }

    @Override
    public void onConfirm() {
        // The same activity starts the login screen right after finish is called on it.
        resetCallback.callback.owner.activity.finish();

        Intent loginIntent = new Intent(resetCallback.callback.owner.activity, LoginActivity.class);
        loginIntent.putExtra("source", "");
        resetCallback.callback.owner.activity.startActivity(loginIntent);
    }

    @Override
    public void onCancel() {
    }
}
