/*
 * Puts the tapped suggestion into the search field and searches for it.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.searchField.setText(activity.suggestions.get(position));
        // The search uses the field's trimmed text, so spaces around a suggestion are dropped.
        activity.performSearch(activity.searchField.getText().toString().trim());
    }
}
