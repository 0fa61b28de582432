/*
 * Runs on the main thread after a failed reset request. It shows the reset password message as a
 * long toast, then hides the progress indicator, leaving the screen open for another try.
 */
package com.qualaro.robin.activity;

import android.widget.Toast;

import com.cuffsnlashes.R;

class ResetPasswordToastRunnable implements Runnable {

    final ResetPasswordCallback callback;

    ResetPasswordToastRunnable(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.owner.activity, callback.owner.activity.getResources().getString(R.string.reset_password_message), Toast.LENGTH_LONG).show();
        callback.owner.activity.dismissProgress();
    }
}
