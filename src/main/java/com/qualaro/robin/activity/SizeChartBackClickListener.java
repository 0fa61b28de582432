/*
 * Makes a tapped view on the size chart screen act exactly like the system back button.
 */
package com.qualaro.robin.activity;

import android.view.View;

class SizeChartBackClickListener implements View.OnClickListener {
    final SizeChartActivity activity;

    SizeChartBackClickListener(SizeChartActivity sizeChartActivity) {
        this.activity = sizeChartActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
