/*
 * Watches the search field. Every change stores the text in searchText and starts a new
 * SuggestionTask. Clearing the field hides results, sort bar, suggestions and the no-results note,
 * and shows recent searches.
 */
package com.qualaro.robin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the field's full text rather than the changed range, so only a fully empty field
        // brings back recent searches.
        if (activity.searchField.getText().toString().equals("")) {
            activity.productGrid.setVisibility(View.GONE);
            activity.sortBar.setVisibility(View.GONE);
            activity.suggestionListView.setVisibility(View.GONE);
            activity.noResultsText.setVisibility(View.GONE);
            activity.recentSearchesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.searchText = charSequence.toString();
        // SuggestionTask is an inner class of SearchActivity, so it is created with activity.new.
        // A fresh instance starts on every change with an empty argument array.
        activity.new SuggestionTask().execute(new String[0]);
    }
}
