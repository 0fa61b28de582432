/*
 * Listener for the delete error dialog: confirming finishes the address activity through the
 * owning callback, while cancelling leaves the screen open.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.ConfirmDialog;

class AddressErrorDialogListener implements ConfirmDialog.Listener {
    final AddressDeleteResultCallback owner;

    AddressErrorDialogListener(AddressDeleteResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.owner.activity.finish();
    }
}
