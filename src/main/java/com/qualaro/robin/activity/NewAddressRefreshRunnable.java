/*
 * On the main thread, closes the owning callback activity's progress dialog first, and then passes
 * the saved address to its onAddressSaved.
 */
package com.qualaro.robin.activity;

import app.core.model.UserAddress;

class NewAddressRefreshRunnable implements Runnable {
    final UserAddress address;
    final CreateAddressCallback owner;

    NewAddressRefreshRunnable(CreateAddressCallback owner, UserAddress address) {
        super();
        this.owner = owner;
        this.address = address;
    }

    @Override
    public void run() {

        owner.activity.dismissProgressDialog();
        owner.activity.onAddressSaved(address);
    }
}
