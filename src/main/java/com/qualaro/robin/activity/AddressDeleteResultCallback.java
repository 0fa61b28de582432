/*
 * Completes an address delete from a JSON response. On success it removes the row at the stored
 * position, tells the activity, moves the session's selected address if needed, refreshes the
 * adapter and shows a confirmation. On error it shows a dialog whose confirm button closes the
 * activity through AddressErrorDialogListener.
 */
package com.qualaro.robin.activity;

import app.core.model.CustomerSession;
import app.core.model.UserAddress;

import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.ConfirmDialog;

import org.json.JSONObject;

class AddressDeleteResultCallback implements ResultCallback<JSONObject> {
    final MyAddressActivity activity;
    final int position;

    AddressDeleteResultCallback(MyAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(String error) {
        ConfirmDialog notDeleteDialog = new ConfirmDialog();
        notDeleteDialog.show(this.activity, this.activity.getResources().getString(R.string.title_message_text), this.activity.getResources().getString(R.string.address_error_message));
        notDeleteDialog.setListener(new AddressErrorDialogListener(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The position must still index the activity's list; if it does not, remove throws and
            // the catch below skips every later step, so the screen stays as it was.
            UserAddress removed = this.activity.addresses.remove(this.position);
            this.activity.onAddressRemoved(this.position);
            // Deleting the selected address (ids compared ignoring case) moves the selection to the
            // new first address, or to null if the list is now empty. Other rows leave it alone.
            UserAddress selected = CustomerSession.getInstance().selectedAddress;
            if (selected != null && removed.getId().equalsIgnoreCase(selected.getId())) {
                if (this.activity.addresses.size() > 0) {
                    CustomerSession.getInstance().selectedAddress = this.activity.addresses.get(0);
                }else {
                    CustomerSession.getInstance().selectedAddress = null;
                }
            }
            // The adapter highlight comes from the activity's selectedAddressId, not from the
            // session selection changed just above.
            this.activity.addressAdapter.update(this.activity.addresses, this.activity.selectedAddressId);
            this.activity.showMessage(this.activity.getResources().getString(R.string.title_message_text), this.activity.getResources().getString(R.string.address_deleted_success_message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
