/*
 * Keeps the cart activity's selectedOption in step with the spinner by reading activity.options at
 * the selected position.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class CartSpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

    final CartActivity activity;

    CartSpinnerSelectionListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // -1 is the adapter's invalid position. Valid positions index options, which
        // CartSpinnerCallback fills to match the adapter.
        if (position != -1 && activity.options != null) {
            activity.selectedOption = activity.options.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
