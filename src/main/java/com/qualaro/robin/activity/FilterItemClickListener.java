/*
 * Handles taps on a filter group: it marks the group selected, redraws the group list for that
 * position, shows the group's options and records the position.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterActivity activity;

    FilterItemClickListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // filterGroups is static, so the selected flag stays on the shared list for later screens.
        FilterActivity.filterGroups.get(position).setSelected(true);
        this.activity.groupAdapter.setData(FilterActivity.filterGroups, position);
        this.activity.groupAdapter.notifyDataSetChanged();
        this.activity.showOptions(position);
        this.activity.selectedPosition = position;
    }
}
