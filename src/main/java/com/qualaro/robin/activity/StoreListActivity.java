/*
 * Sets up the store picker and asks the server for stores, leaving the answer to
 * StoreListCallback. Item clicks and typing in the search field go to their own listener classes.
 * storeList and selectedIndex are static, so they outlive the activity and stay readable after it
 * closes.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.adapter.StoreList;
import app.adapter.StoreListAdapter;
import app.api.ApiClient;

import com.cuffsnlashes.R;

import java.util.List;

/**
 * Picks a store from the store list, which the search field filters. The chosen position is
 * handed back in selectedIndex, an index of storeList.stores.
 */
public class StoreListActivity extends AppCompatActivity {
    static StoreList storeList = new StoreList();
    /**
     * -1 means no store has been picked.
     */
    static int selectedIndex = -1;
    StoreListAdapter adapter;
    int selectedPosition = -1;
    View contentView, loadingView;
    ListView storeListView, resultsView;
    EditText searchField;
    List<String> selectedFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        loadingView = findViewById(R.id.store_list_progress);
        contentView = findViewById(R.id.store_list_content);
        storeListView = findViewById(R.id.store_listview);
        // Both fields refer to the same ListView.
        resultsView = storeListView;
        searchField = findViewById(R.id.store_search_field);
        storeListView.setOnItemClickListener(new StoreListItemClickListener(this));
        searchField.addTextChangedListener(new StoreSearchWatcher(this));
        ApiClient.fetchStores(new StoreListCallback(this));
    }

    /**
     * Hides only the progress view and leaves contentView as it is.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
