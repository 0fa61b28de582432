/*
 * Handles a JSON login response. It loads the customer session, saves the email from the request
 * and the typed password to preferences, and for a login started from the cart opens the next
 * checkout step, then finishes the login screen. On failure it shows an error dialog whose confirm
 * closes the screen.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.api.ResultCallback;
import app.core.common.storage.AppPreferences;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import org.json.JSONObject;

class LoginJsonCallback implements ResultCallback<JSONObject> {

    /**
     * The request body sent for this login. Only its email field is read back here.
     */
    final JSONObject params;
    final LoginActivity activity;

    LoginJsonCallback(LoginActivity loginActivity, JSONObject params) {
        this.activity = loginActivity;
        this.params = params;
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.dismissProgressDialog();

        try {
            CustomerSession.loadFromJson(result);
            AppPreferences.putString("CustomerEmailPrefs", params.getString("email"));
            AppPreferences.putString("CustomerPassword", activity.passwordField.getText().toString());

            // With a default address, that address becomes the current one and the order summary
            // opens. With saved addresses but none default, the address list opens. With no
            // addresses, the new-address form opens, marked as a new user.
            if (activity.source.equals("cart")) {
                if (CustomerSession.getCurrent().defaultAddress != null) {
                    AppConfig.getInstance().setAddress(CustomerSession.getCurrent().defaultAddress);
                    Intent checkoutIntent = new Intent(activity, OrderSummaryActivity.class);
                    checkoutIntent.putExtra("source", activity.source);
                    activity.startActivity(checkoutIntent);
                } else if (CustomerSession.getCurrent().addresses.size() > 0) {
                    Intent myAddressIntent = new Intent(activity, MyAddressActivity.class);
                    myAddressIntent.putExtra("source", activity.source);
                    activity.startActivity(myAddressIntent);
                } else {
                    Intent newAddressIntent = new Intent(activity, NewAddressActivity.class);
                    newAddressIntent.putExtra("userDetail", "New User");
                    newAddressIntent.putExtra("source", activity.source);
                    activity.startActivity(newAddressIntent);
                }
            }

            // This runs for every source, not only the cart. If any step above throws, it is
            // skipped and the login screen stays open.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        activity.dismissProgressDialog();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.login_error_message));
        dialog.setListener(new LoginErrorDialogListener(this));
    }
}
