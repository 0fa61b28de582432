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
        List<StoreList.Store> constants = new ArrayList<>();
        for (StoreList.Store ct : StoreListActivity.storeList.stores) {
            String content = ct.getName() + ct.getAddress() + ct.getCity() + ct.getState() + ct.getZipCode() + ct.getPhone() + ct.getEmail();
            content = content.toLowerCase();
            if (content.contains(query)) {
                constants.add(ct);
            }
        }
        try {
            activity.adapter = new StoreListAdapter(activity, constants);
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
