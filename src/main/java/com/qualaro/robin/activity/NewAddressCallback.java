/*
 * Records a newly created address in the shared CustomerSession and hands UI work to the main
 * looper, so it runs on the main thread whichever thread the callback arrives on. The session list
 * is updated before posting, so the refresh task already sees the new address in the session.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;

import app.core.model.CustomerSession;
import app.core.model.UserAddress;
import app.api.ResultCallback;

/**
 * This is a ResultCallback for the response from a request to create a new address.
 */
class NewAddressCallback implements ResultCallback<UserAddress> {
    final NewAddressActivity activity;

    NewAddressCallback(NewAddressActivity newAddressActivity) {
        this.activity = newAddressActivity;
    }

    @Override
    public void onSuccess(UserAddress newAddress) {
        // Creates the session lazily so the getInstance calls below have an instance to update.
        if (CustomerSession.getInstance() == null) {
            CustomerSession.createInstance();
        }
        // The first address saved becomes the default only when none exists; an existing default
        // is kept.
        if (CustomerSession.getInstance().defaultAddress == null) {
            CustomerSession.getInstance().defaultAddress = newAddress;
        }
        CustomerSession.getInstance().addresses.add(newAddress);
        new Handler(Looper.getMainLooper()).post(new NewAddressRefreshTask(this, newAddress));
    }

    @Override
    public void onError(String errorMsg) {
        // The raw error text is forwarded; CreateAddressErrorRunnable maps "generic" to a
        // localized message.
        new Handler(Looper.getMainLooper()).post(new CreateAddressErrorRunnable(this, errorMsg));
    }

}
