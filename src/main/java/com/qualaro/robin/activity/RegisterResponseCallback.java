/*
 * Completes sign-up after the registration request succeeds. A CustomerSession is seeded with the
 * entered email, names and password, then filled from the response by CustomerSession.populate,
 * and the email and password are saved to PrefsStore. A "cart" source continues to
 * NewAddressActivity with that source; any other source closes the screen. A request error shows a
 * dialog that closes the screen on confirm.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.api.ResultCallback;
import app.core.model.CustomerSession;
import app.storage.PrefsStore;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import org.json.JSONObject;

class RegisterResponseCallback implements ResultCallback<JSONObject> {

    final RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissProgress();
        try {
            // The form fields are read again here, after the request, so they are expected to
            // still hold the submitted values.
            CustomerSession customer = new CustomerSession();
            customer.email = activity.emailEditText.getText().toString();
            customer.firstName = activity.firstNameEditText.getText().toString();
            customer.lastName = activity.lastNameEditText.getText().toString();
            customer.password = activity.passwordEditText.getText().toString();
            CustomerSession.populate(response, customer);
            PrefsStore.save("CustomerEmailPrefs", activity.emailEditText.getText().toString());
            PrefsStore.save("CustomerPassword", activity.passwordEditText.getText().toString());
            // source is compared with equals, so it must be non-null; if it is null, the exception
            // is caught below and the user stays on this screen.
            if (activity.source.equals("cart")) {
                Intent goToAddress = new Intent(activity, NewAddressActivity.class);
                goToAddress.putExtra("source", activity.source);
                // The registration screen is not finished before the address screen opens, so it
                // remains beneath it.
                activity.startActivity(goToAddress);
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        activity.dismissProgress();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.reg_error_message));
        dialog.setListener(new RegisterErrorDialogListener(this));
    }
}
