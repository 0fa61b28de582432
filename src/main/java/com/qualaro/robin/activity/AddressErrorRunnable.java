/*
 * Runs on the main thread after CreateAddressCallback.onError posts it. It hides the address
 * screen's progress indicator and then shows the error text.
 */
package com.qualaro.robin.activity;

import com.cuffsnlashes.R;

class AddressErrorRunnable implements Runnable {
    final CreateAddressCallback owner;
    final String message;

    AddressErrorRunnable(CreateAddressCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.hideProgress();
        String errorMessage = message;
        // The literal "generic" is a marker, not display text. It is replaced by the localized
        // default message, and any other string is shown unchanged.
        if (errorMessage.equals("generic")) {
            errorMessage = owner.activity.getResources().getString(R.string.generic_create_address_error_message);
        }
        owner.activity.showError(errorMessage);
    }
}
