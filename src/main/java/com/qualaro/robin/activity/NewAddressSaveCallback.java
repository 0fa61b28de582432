/*
 * Finishes adding a new address. On success, activity.address is appended to the session list,
 * becomes the default if none is set yet, and goes to finalSuccess. On error, a message dialog is
 * shown and its answer is handled by AddressSaveErrorDialogListener.
 */
package com.qualaro.robin.activity;

import app.core.model.CustomerSession;
import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.PopupDialog;

import org.json.JSONObject;

class NewAddressSaveCallback implements ResultCallback<JSONObject> {
    final NewAddressActivity activity;

    NewAddressSaveCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Progress is hidden before the try block, so it goes away even if updating the session
        // throws.
        activity.hideProgress();
        try {
            CustomerSession.getInstance().addresses.add(activity.address);
            // Only an address saved while there is no default becomes the default. Later saves
            // leave the existing default unchanged.
            if (CustomerSession.getInstance().defaultAddress == null) {
                CustomerSession.getInstance().defaultAddress = activity.address;
            }
            activity.finalSuccess(activity.address);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        PopupDialog dialog = new PopupDialog();
        String title = activity.getResources().getString(R.string.title_message_text);
        String message = activity.getResources().getString(R.string.address_error_message);
        dialog.show(activity, title, message);
        // The listener is attached after show and keeps a reference to this callback.
        dialog.setListener(new AddressSaveErrorDialogListener(this));
    }
}
