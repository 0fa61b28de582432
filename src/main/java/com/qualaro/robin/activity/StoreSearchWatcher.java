/*
 * Filters the store list as the search text changes: each store whose joined fields contain the
 * lowercased query is kept, and a new adapter carrying the current filters replaces the list's
 * adapter.
 */
package com.qualaro.robin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.StoreList;
import app.adapter.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

class StoreSearchWatcher implements TextWatcher {
    final StoreListActivity activity;

    StoreSearchWatcher(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.searchField.setCursorVisible(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString().toLowerCase();
        List<StoreList.Store> matches = new ArrayList<>();
        for (StoreList.Store store : StoreListActivity.storeList.stores) {
            // The fields are joined without separators, so a query can match across a boundary: a
            // name ending in "Main" followed by an address starting with "St" matches "mainst". An
            // empty query matches every store.
            String content = store.getName() + store.getAddress() + store.getCity() + store.getState() + store.getZipCode() + store.getPhone() + store.getEmail();
            content = content.toLowerCase();
            if (content.contains(query)) {
                matches.add(store);
            }
        }
        try {
            activity.adapter = new StoreListAdapter(activity, matches);
            activity.adapter.setFilters(activity.selectedFilters);
            activity.resultsView.setAdapter(activity.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
