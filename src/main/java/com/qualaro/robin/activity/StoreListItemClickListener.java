package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped store's index among all stores in the static selectedIndex, and the tapped
 * position in the adapter and in selectedPosition.
 * The activity is finished first.
 */
class StoreListItemClickListener implements AdapterView.OnItemClickListener {
    final StoreListActivity activity;

    StoreListItemClickListener(StoreListActivity storeListActivity) {
        activity = storeListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An invalid position (-1) and a missing adapter are ignored.
        if (activity.adapter != null && position != AdapterView.INVALID_POSITION) {

            activity.finish();

            // position is a row of the list as filtered; the index handed back is one of all the stores
            StoreListActivity.selectedIndex = StoreListActivity.storeList.stores.indexOf(activity.adapter.getItem(position));
            activity.adapter.setSelected(position);
            activity.selectedPosition = position;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
