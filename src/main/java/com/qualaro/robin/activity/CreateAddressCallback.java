/*
 * Handles the returned copy of an edited address by putting it in place of the matching entry in
 * CustomerSession's default address and address list. The screen update, or the error, is then
 * posted to the main looper, so the activity is touched only on the main thread.
 */
package com.qualaro.robin.activity;

import android.os.Handler;
import android.os.Looper;

import app.core.model.CustomerSession;
import app.core.model.UserAddress;
import app.api.ResultCallback;

class CreateAddressCallback implements ResultCallback<UserAddress> {
    final NewAddressActivity activity;

    CreateAddressCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserAddress address) {
        // The session is updated only when a default address exists. With no default, nothing in
        // the session changes and only the refresh is posted.
        if (CustomerSession.getInstance().defaultAddress != null) {
            if (CustomerSession.getInstance().defaultAddress.getId().equals(address.getId())) {
                CustomerSession.getInstance().defaultAddress = address;
            }
            // index follows the loop position so the match can be swapped in place. For example, a
            // match at position 2 is removed and the new object is inserted at 2, which keeps the
            // list order. The break right after is needed because continuing a for-each over a
            // modified list can throw ConcurrentModificationException.
            int index = 0;
            for (UserAddress entry : CustomerSession.getInstance().addresses) {
                if (entry.getId().equals(address.getId())) {
                    CustomerSession.getInstance().addresses.remove(index);
                    CustomerSession.getInstance().addresses.add(index, address);
                    break;
                }
                index++;
            }
        }
        new Handler(Looper.getMainLooper()).post(new NewAddressRefreshRunnable(this, address));
    }

    @Override
    public void onError(String error) {
        new Handler(Looper.getMainLooper()).post(new AddressErrorRunnable(this, error));
    }
}
