/*
 * Runs a search with the trimmed field text when the keyboard's search action fires and returns
 * true to consume it. Any other action returns false and is left to default handling.
 */
package com.qualaro.robin.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch(textView.getText().toString().trim());
            return true;
        }
        return false;
    }
}
