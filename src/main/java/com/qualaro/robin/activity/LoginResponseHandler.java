/*
 * Handles a login that yields a CustomerSession. On success it refreshes tags, runs the shared
 * after-login steps, fetches store credits when a reward feature is on, records the login and
 * saves the credentials. It then sends cart logins to the next checkout step and closes the screen
 * after a delay. On failure it resets the form on the main thread and shows a toast chosen from
 * the error text.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.api.ApiClient;
import app.core.common.api.LoginHelper;
import app.api.ResultCallback;
import app.core.common.storage.AppPreferences;

import com.cuffsnlashes.R;
import com.qualaro.utils.AnalyticsTracker;

class LoginResponseHandler implements ResultCallback<CustomerSession> {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(CustomerSession customer) {
        ApiClient.updateTags();
        LoginHelper.afterLogin(activity);
        if (CustomerSession.getCurrent() != null && (AppConfig.discountCodesEnabled || AppConfig.creditsEnabled)) {
            ApiClient.fetchStoreCredits();
        }
        AnalyticsTracker.trackLogin(activity);
        AppPreferences.putString("CustomerEmailPrefs", customer.email);
        AppPreferences.putString("CustomerPassword", activity.passwordField.getText().toString());
        if (activity.source.equals("cart")) {
            // directCheckout goes straight to the order summary without setting the current
            // address, ahead of the default-address check.
            if (AppConfig.getInstance().directCheckout) {
                Intent orderSummaryIntent = new Intent(activity, OrderSummaryActivity.class);
                orderSummaryIntent.putExtra("source", activity.source);
                activity.startActivity(orderSummaryIntent);
            } else if (CustomerSession.getCurrent().defaultAddress != null) {
                AppConfig.getInstance().setAddress(CustomerSession.getCurrent().defaultAddress);
                Intent checkoutIntent = new Intent(activity, OrderSummaryActivity.class);
                checkoutIntent.putExtra("source", activity.source);
                activity.startActivity(checkoutIntent);
            } else if (customer.addresses.size() > 0) {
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
        // runOnUiThread lets this run from whatever thread delivered the callback. The inner
        // Handler is created on the UI thread, so it posts there too. The button animation stops
        // at once, and the activity finishes 1500 ms later.
        activity.runOnUiThread(() -> {
            activity.loginButton.stopAnimation();
            (new Handler()).postDelayed(() -> {
                activity.finish();
            }, 1500L);
        });
    }

    @Override
    public void onError(String error) {
        new Handler(Looper.getMainLooper())
                .post(() -> {
                    activity.resetLoginButton();
                    try {
                        // Only text containing all three words "login", "attempt" and "limit" gets
                        // the limit message. Any other text gets the invalid-credentials toast. A
                        // null error throws here and lands on that same fallback in the catch.
                        if (error.contains("login") && error.contains("attempt") && error.contains("limit")) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.login_limit_exceeded_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_credentials_message), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_credentials_message), Toast.LENGTH_LONG).show();
                    }
                    // The password is cleared on every failure, after the toast is shown.
                    activity.passwordField.setText("");
                    activity.dismissProgressDialog();
                });
    }
}
