/*
 * Applies a filter tapped in the search screen's filter list and reloads the results from scratch.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

import app.core.data.adapter.FilterAdapter;

class SearchResultsItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultsActivity activity;
    final FilterAdapter adapter;

    SearchResultsItemClickListener(SearchResultsActivity searchResultsActivity, FilterAdapter filterAdapter) {
        activity = searchResultsActivity;
        adapter = filterAdapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectedFilterPosition = position;
        // The adapter gets the same position so it can draw the tapped row as selected, and
        // notifyDataSetChanged redraws the list.
        adapter.setSelectedPosition(activity.selectedFilterPosition);
        adapter.notifyDataSetChanged();
        activity.selectedFilter = activity.filters.get(position).getValue();
        // Old products are cleared, and only the progress view stays visible while new results
        // load; the filter list is hidden as well.
        activity.products.clear();
        activity.productGrid.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.filterListView.setVisibility(View.GONE);
        // selectedFilter is already updated above when resetResults and then loadResults run.
        activity.resetResults();
        activity.loadResults();
    }
}
