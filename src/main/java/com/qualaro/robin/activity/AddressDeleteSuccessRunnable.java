/*
 * Applies a successful address delete on the main thread: it notes whether the deleted address was
 * the session's selected one, removes the row and refreshes the list, then moves the selection to
 * the first remaining address or clears it.
 */
package com.qualaro.robin.activity;

import app.core.model.CustomerSession;
import app.core.model.UserAddress;

import com.cuffsnlashes.R;

class AddressDeleteSuccessRunnable implements Runnable {
    final AddressDeleteCallback owner;

    AddressDeleteSuccessRunnable(AddressDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean isSelectedAddress = false;
        UserAddress selected = CustomerSession.getInstance().selectedAddress;
        String fromId = owner.addressId, selectedId = selected == null ? null : selected.getId();
        // Checked before removal; equalsIgnoreCase returns false for a null id, so with no
        // selection nothing moves. Example: list [A, B, C], B selected, position 1 deleted gives
        // [A, C] and selects A.
        if (fromId.equalsIgnoreCase(selectedId)) {
            isSelectedAddress = true;
        }
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.popup_title_message), owner.activity.getResources().getString(R.string.address_deleted_message));
        owner.activity.addresses.remove(owner.position);
        owner.activity.onAddressRemoved(owner.position);
        owner.activity.addressAdapter.update(owner.activity.addresses, owner.activity.selectedAddressId);
        if (isSelectedAddress) {
            if (owner.activity.addresses.size() > 0) {
                CustomerSession.getInstance().selectedAddress = owner.activity.addresses.get(0);
            } else {
                CustomerSession.getInstance().selectedAddress = null;
            }
        }
    }
}
