/*
 * Closes the registration screen when the user confirms the error dialog shown by
 * RegisterResponseCallback; cancelling leaves the form open.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class RegisterErrorDialogListener implements MessageDialog.Listener {

    final RegisterResponseCallback registerCallback;

    RegisterErrorDialogListener(RegisterResponseCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onConfirm() {
        registerCallback.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
