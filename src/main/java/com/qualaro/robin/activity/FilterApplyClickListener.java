/*
 * Click listener for the filter screen that hands every click to the activity's applyFilters.
 */
package com.qualaro.robin.activity;

import android.view.View;

class FilterApplyClickListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterApplyClickListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.applyFilters();
    }
}
