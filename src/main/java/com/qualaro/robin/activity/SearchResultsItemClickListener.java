package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

import app.core.data.adapter.FilterAdapter;

class SearchResultsItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultsActivity activity;
    final FilterAdapter adapter;

    SearchResultsItemClickListener(SearchResultsActivity searchresultsactivity, FilterAdapter filterAdapter) {
        activity = searchresultsactivity;
        adapter = filterAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.selectedFilterPosition = i;
        adapter.setSelectedPosition(activity.selectedFilterPosition);
        adapter.notifyDataSetChanged();
        activity.selectedFilter = activity.filters.get(i).getValue();
        activity.products.clear();
        activity.productGrid.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.filterListView.setVisibility(View.GONE);
        activity.resetResults();
        activity.loadResults();
    }
}
