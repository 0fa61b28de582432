/*
 * Dialog listener for the address screen that ignores both confirm and cancel; it only keeps the
 * activity reference.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.ConfirmDialog;

class AddressDialogListener implements ConfirmDialog.Listener {
    final MyAddressActivity activity;

    AddressDialogListener(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}
