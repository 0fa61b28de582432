/*
 * Click listener for the filter screen that hands every click to the activity's resetFilters.
 */
package com.qualaro.robin.activity;

import android.view.View;

class FilterResetClickListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterResetClickListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetFilters();
    }
}
