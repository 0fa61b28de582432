/*
 * Handles the reply to saving a new address. On success it ignores the JSON and passes the
 * activity's own address to finalSuccess; on error it shows an OK/Cancel popup whose buttons go to
 * a NewAddressFinishListener.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.PopupDialog;

import org.json.JSONObject;

class NewAddressJsonCallback implements ResultCallback<JSONObject> {
    final NewAddressActivity activity;

    NewAddressJsonCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // An exception from finalSuccess is printed and dropped, so it never reaches whoever
        // called onSuccess.
        try {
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
        // Setting the listener after show() works because PopupDialog reads it only when a button
        // is tapped.
        dialog.setListener(new NewAddressFinishListener(this));
    }
}
