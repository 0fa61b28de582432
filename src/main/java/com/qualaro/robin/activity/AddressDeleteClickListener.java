/*
 * Handles row actions from the address list: a delete request opens a confirmation dialog, while
 * edit and select taps are ignored here.
 */
package com.qualaro.robin.activity;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.ConfirmDialog;
import com.qualaro.widget.verticallist.address.AddressListView;

class AddressDeleteClickListener implements AddressListView.OnAddressActionListener {
    final MyAddressActivity activity;

    AddressDeleteClickListener(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(final int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showConfirmation(activity, activity.getResources().getString(R.string.popup_title_warning), activity.getResources().getString(R.string.want_to_removeaddress_message));
        // The confirm listener is handed the row position; this method itself changes no data.
        confirmDialog.setListener(new AddressRemoveConfirmListener(this, position));
    }

    @Override
    public void onEdit(int position) {
    }

    @Override
    public void onSelect(int position) {
    }
}
