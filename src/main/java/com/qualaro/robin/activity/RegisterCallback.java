/*
 * Completes sign-up. On success it runs the post-login steps, refreshes tags, and fetches store
 * credits when a customer exists and credits or loyalty are on. It opens the address form for cart
 * sign-ups, then shows a success state and closes the screen 1.5 seconds later. On error it posts
 * a toast with the message to the main thread.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.common.storage.PreferenceStore;
import app.api.ApiClient;
import app.core.common.api.LoginHelper;
import app.api.ResultCallback;

class RegisterCallback implements ResultCallback<CustomerSession> {
    final RegisterActivity activity;
    final String email;
    final String password;

    RegisterCallback(RegisterActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(CustomerSession result) {
        LoginHelper.onLoggedIn(activity);
        ApiClient.updateTags();
        // Credits are fetched only when a current customer is present and at least one of the two
        // features is enabled.
        if (CustomerSession.getCurrentCustomer() != null && (AppConfig.storeCreditEnabled || AppConfig.loyaltyEnabled)) {
            ApiClient.fetchStoreCredits();
        }
        PreferenceStore.putString("CustomerEmailPrefs", email);
        PreferenceStore.putString("CustomerPassword", password);
        // From the cart, the address form opens marked as a new user and carries the
        // guest-checkout flag; other sources go straight to the success state.
        if (activity.source.equals("cart")) {
            Intent addressIntent = new Intent(activity, NewAddressActivity.class);
            addressIntent.putExtra("userDetail", "New User");
            addressIntent.putExtra("guestcheckout", activity.guestCheckout);
            activity.startActivity(addressIntent);
        }
        // The button change and delayed finish are posted to the UI thread, so the Handler created
        // inside binds to the main looper.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.registerButton.showSuccess();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1500 ms later so the success state stays visible before the screen
                        // closes; an address form started above stays open.
                        activity.finish();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onError(String error) {
        // Posted to the main looper because the toast and loading view must be touched on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                activity.showRegisterLoading();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
        Log.d("Register error", error);
    }
}
