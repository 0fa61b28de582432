package com.qualaro.robin.activity;

import android.widget.AbsListView;

class SearchResultsScrollListener implements AbsListView.OnScrollListener {

    final SearchResultsActivity activity;

    SearchResultsScrollListener(SearchResultsActivity searchresultsactivity) {
        activity = searchresultsactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (i == 0) {
            int j = activity.productGrid.getLastVisiblePosition();
            // Start loading the next page once within ten items of the end
            if (j >= activity.productGrid.getCount() - 1 - 10 && !activity.isLoading && !activity.filterApplied) {
                activity.loadMoreResults();
                return;
            }
            if (j >= activity.productGrid.getCount() - 1 - 10 && !activity.isLoading && activity.filterApplied) {
                activity.loadMoreFilteredResults();
            }
        }
    }
}
