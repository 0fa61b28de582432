/*
 * Fills the store list screen from a fetched StoreList. Both outcomes hide loading. On success the
 * content becomes visible, and the list view is shown only when there is at least one store, using
 * a new StoreListAdapter with the activity's selectedPosition passed to setSelected.
 */
package com.qualaro.robin.activity;

import android.view.View;

import app.adapter.StoreList;
import app.adapter.StoreListAdapter;
import app.api.ResultCallback;

class StoreListCallback implements ResultCallback<StoreList> {
    final StoreListActivity activity;

    StoreListCallback(StoreListActivity storeListActivity) {
        super();
        activity = storeListActivity;
    }

    @Override
    public void onSuccess(StoreList storeList) {

        activity.hideLoading();
        activity.contentView.setVisibility(View.VISIBLE);
        // A null result hides the list and keeps the previous static storeList.
        if (null == storeList) {
            activity.storeListView.setVisibility(View.GONE);
        } else {
            // Stored in the static StoreListActivity.storeList, which StoreListItemClickListener
            // later searches to turn a tapped item into selectedIndex.
            StoreListActivity.storeList = storeList;
            if (StoreListActivity.storeList.stores.size() == 0) {
                activity.storeListView.setVisibility(View.GONE);
            } else {
                activity.storeListView.setVisibility(View.VISIBLE);
                activity.adapter = new StoreListAdapter(activity, StoreListActivity.storeList.stores);
                activity.adapter.setSelected(activity.selectedPosition);
                activity.storeListView.setAdapter(activity.adapter);
            }

        }
    }

    @Override
    public void onError(String error) {

        // Errors only hide loading; contentView's visibility is left unchanged.
        activity.hideLoading();
    }

}
