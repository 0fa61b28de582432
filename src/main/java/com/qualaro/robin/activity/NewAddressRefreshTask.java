/*
 * Runnable that first hides the address screen's progress indicator and then passes the saved
 * address to onAddressSaved.
 */
package com.qualaro.robin.activity;

import app.core.model.UserAddress;

class NewAddressRefreshTask implements Runnable {
    final NewAddressCallback outer;
    final UserAddress address;

    NewAddressRefreshTask(NewAddressCallback outer, UserAddress address) {
        this.outer = outer;
        this.address = address;
    }

    @Override
    public void run() {
        outer.activity.dismissProgress();
        outer.activity.onAddressSaved(address);
    }
}
