/*
 * Handles taps on a shipping rate row. For a valid position within the order's rate list, it marks
 * the row, shows an updating progress dialog and asks the activity to select that rate.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cuffsnlashes.R;

class ShippingOptionClickListener implements AdapterView.OnItemClickListener {
    final ShippingOptionsCallback parent;

    ShippingOptionClickListener(ShippingOptionsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        {
            // INVALID_POSITION is -1, and the size check drops rows beyond the rate list, e.g.
            // position 3 when only three rates exist.
            if (position != AdapterView.INVALID_POSITION && parent.activity.order.shippingRates.size() > position) {
                parent.activity.shippingRateAdapter.setSelectedPosition(position);
                parent.activity.showProgressDialog(parent.activity.getResources().getString(R.string.popup_title_updateshipping_charges));
                parent.activity.selectShippingRate(position);
            }
        }
    }
}
