/*
 * Runs on the main thread after a successful reset request. It hides progress, then shows a
 * message dialog with the reset link text. Confirming that dialog, through
 * LoginRedirectDialogListener, closes the reset screen and opens LoginActivity.
 */
package com.qualaro.robin.activity;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

class ResetPasswordSuccessRunnable implements Runnable {

    final ResetPasswordCallback callback;

    ResetPasswordSuccessRunnable(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.activity.dismissProgress();
        MessageDialog dialog = new MessageDialog();
        dialog.show(callback.owner.activity, callback.owner.activity.getResources().getString(R.string.title_message_text), callback.owner.activity.getResources().getString(R.string.reset_psswd_link_text));
        dialog.setListener(new LoginRedirectDialogListener(this));
    }
}
