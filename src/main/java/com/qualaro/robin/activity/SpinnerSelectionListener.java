/*
 * Fills the address form's state field from the picked entry and closes the state dialog. It
 * serves both selection and click events, and a cleared selection also dismisses the dialog.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    final NewAddressActivity activity;

    SpinnerSelectionListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes activity.states, while the field and the dialog are static members of
        // NewAddressActivity.
        NewAddressActivity.stateField.setText(this.activity.states.get(position).getName());
        NewAddressActivity.stateDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onItemSelected(adapterView, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        NewAddressActivity.stateDialog.dismiss();
    }
}
