/*
 * Triggers pagination for the search results grid when scrolling stops near the end, using
 * activity.filterApplied to choose the plain or filtered loader. The isLoading check keeps a
 * second request from starting while one is running.
 */
package com.qualaro.robin.activity;

import android.widget.AbsListView;

class SearchResultsScrollListener implements AbsListView.OnScrollListener {

    final SearchResultsActivity activity;

    SearchResultsScrollListener(SearchResultsActivity searchResultsActivity) {
        activity = searchResultsActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: with 40 items the threshold is 40 - 1 - 10 = 29, so a last visible position
            // of 29 or more loads the next page.
            int lastVisiblePosition = activity.productGrid.getLastVisiblePosition();
            // Start loading the next page once within ten items of the end
            if (lastVisiblePosition >= activity.productGrid.getCount() - 1 - 10 && !activity.isLoading && !activity.filterApplied) {
                activity.loadMoreResults();
                return;
            }
            if (lastVisiblePosition >= activity.productGrid.getCount() - 1 - 10 && !activity.isLoading && activity.filterApplied) {
                activity.loadMoreFilteredResults();
            }
        }
    }
}
