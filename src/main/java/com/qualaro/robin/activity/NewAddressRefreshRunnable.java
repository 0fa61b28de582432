package com.qualaro.robin.activity;

import app.core.model.UserAddress;

/**
 * Dismisses the progress dialog, then hands the saved address to the activity.
 */
class NewAddressRefreshRunnable implements Runnable {
    final UserAddress address;
    final CreateAddressCallback screen;

    NewAddressRefreshRunnable(CreateAddressCallback newaddressscreen, UserAddress useraddress) {
        super();
        screen = newaddressscreen;
        address = useraddress;
    }

    @Override
    public void run() {

        screen.activity.dismissProgressDialog();
        screen.activity.onAddressSaved(address);
    }
}
