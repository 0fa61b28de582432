/*
 * Runs on the main thread after a failed address delete and shows an error message; the address
 * list and the selection are left as they were.
 */
package com.qualaro.robin.activity;

import com.cuffsnlashes.R;

class AddressDeleteErrorRunnable implements Runnable {
    final AddressDeleteCallback owner;

    AddressDeleteErrorRunnable(AddressDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.popup_title_oops), owner.activity.getResources().getString(R.string.delete_address_error_message));
    }
}
