package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    final NewAddressActivity activity;

    SpinnerSelectionListener(NewAddressActivity spinnerAdapter) {
        this.activity = spinnerAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
        NewAddressActivity.stateField.setText(this.activity.states.get(position).getName());
        NewAddressActivity.stateDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        onItemSelected(adapterView, view, position, j);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        NewAddressActivity.stateDialog.dismiss();
    }
}
