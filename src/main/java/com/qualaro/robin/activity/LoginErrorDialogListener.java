/*
 * Closes the login screen, reached through the owning callback, when the error dialog is
 * confirmed. Cancel leaves it open.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class LoginErrorDialogListener implements MessageDialog.Listener {
    final LoginJsonCallback owner;

    LoginErrorDialogListener(LoginJsonCallback loginJsonCallback) {
        this.owner = loginJsonCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }
}
