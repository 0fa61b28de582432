/*
 * Writes option check changes into the shared static filter groups. The group index is fixed at
 * construction, and the option index comes from the adapter.
 */
package com.qualaro.robin.activity;

import app.core.model.FilterGroup;
import app.core.common.adapter.FilterOptionAdapter;

class FilterOptionCallback implements FilterOptionAdapter.OnOptionCheckedListener {
    final FilterActivity activity;
    final int position;

    FilterOptionCallback(FilterActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOptionChecked(int pos, boolean isChecked) {
        // An out-of-range group or option index is caught and printed, so the change is dropped
        // without crashing.
        try {
            FilterGroup.Option filterOption = FilterActivity.filterGroups.get(position).getOptions().get(pos);
            filterOption.setChecked(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
