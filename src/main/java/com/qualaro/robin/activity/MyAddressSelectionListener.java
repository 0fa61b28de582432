/*
 * Reacts to taps in the address list: editing opens NewAddressActivity for the tapped address, and
 * selecting stores the position that the continue button later reads.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.verticallist.address.AddressListView;

class MyAddressSelectionListener implements AddressListView.AddressActionListener {
    final MyAddressActivity activity;

    MyAddressSelectionListener(MyAddressActivity myAddressActivity) {
        this.activity = myAddressActivity;
    }

    @Override
    public void onEditAddress(int position) {
        // The address to edit is handed over through a static field, set before the activity
        // starts, rather than as an intent extra.
        NewAddressActivity.editAddress = activity.addresses.get(position);
        activity.startActivity(new android.content.Intent(activity, NewAddressActivity.class).putExtra("source", activity.source));
    }

    @Override
    public void onDeleteAddress(int position) {
    }

    @Override
    public void onAddressSelected(int position) {
        activity.selectedPosition = position;
    }
}
