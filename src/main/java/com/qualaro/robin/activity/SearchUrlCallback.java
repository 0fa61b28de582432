/*
 * Saves the search URL from the response in the activity's searchUrl. A response without a url
 * string sets it to the empty string, while a failed request leaves it unchanged.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

import org.json.JSONObject;

class SearchUrlCallback implements ResultCallback<JSONObject> {
    final SearchResultsActivity activity;

    SearchUrlCallback(SearchResultsActivity searchResultsActivity) {
        this.activity = searchResultsActivity;
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            this.activity.searchUrl = response.getString("url");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.searchUrl = "";
        }

    }
}
