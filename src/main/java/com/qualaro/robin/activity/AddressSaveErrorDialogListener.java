/*
 * Answers the buttons of the popup shown when saving an address fails: the positive button
 * finishes the owning callback's activity, and the negative does nothing.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class AddressSaveErrorDialogListener implements PopupDialog.ActionListener {
    final NewAddressSaveCallback owner;

    AddressSaveErrorDialogListener(NewAddressSaveCallback owner) {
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
