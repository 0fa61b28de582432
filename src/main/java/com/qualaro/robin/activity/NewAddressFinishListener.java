package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

/**
 * Closes the address screen when the user confirms the error dialog from NewAddressJsonCallback.
 */
class NewAddressFinishListener implements PopupDialog.ActionListener {
    final NewAddressJsonCallback owner;

    NewAddressFinishListener(NewAddressJsonCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        owner.activity.finish();
    }
}
