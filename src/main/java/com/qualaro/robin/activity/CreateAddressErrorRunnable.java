/*
 * Runs on the main thread after an address could not be created. It dismisses the progress dialog,
 * then shows the message, swapping the value "generic" for the localized generic error text.
 */
package com.qualaro.robin.activity;

import com.cuffsnlashes.R;

class CreateAddressErrorRunnable implements Runnable {
    final NewAddressCallback callback;
    final String message;

    CreateAddressErrorRunnable(NewAddressCallback callback, String message) {
        super();
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        String errorString;
        callback.activity.dismissProgressDialog();
        errorString = message;
        // Only the exact, case-sensitive "generic" is replaced; any other message is shown
        // unchanged.
        if (message.equals("generic")) {
            errorString = callback.activity.getResources().getString(R.string.generic_create_address_error_message);
        }
        callback.activity.showError(errorString);
    }
}
