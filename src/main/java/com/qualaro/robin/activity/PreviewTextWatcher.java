/*
 * Reacts to edits in the preview search box by showing the cursor, storing the text as the
 * activity's query, asking for suggestions, and switching the suggestion list's visibility.
 */
package com.qualaro.robin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PreviewTextWatcher implements TextWatcher {
    final PreviewActivity activity;

    PreviewTextWatcher(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs after onTextChanged for the same edit and sets the suggestion list to GONE.
        activity.searchList.setVisibility(View.GONE);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

        activity.searchEditText.setCursorVisible(true);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.searchList.setVisibility(View.VISIBLE);
        // The query is read back from the field, which holds the same text as s at this point.
        activity.query = activity.searchEditText.getText().toString();
        activity.showSuggestions(activity.query);
    }
}
