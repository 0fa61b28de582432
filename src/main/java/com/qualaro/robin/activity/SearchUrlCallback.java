package com.qualaro.robin.activity;

import app.api.ResultCallback;

import org.json.JSONObject;

class SearchUrlCallback implements ResultCallback<JSONObject> {
    final SearchResultsActivity activity;

    SearchUrlCallback(SearchResultsActivity paramSearchResultsActivity) {
        this.activity = paramSearchResultsActivity;
    }

    /**
     * An error leaves searchUrl at its previous value.
     */
    @Override
    public void onError(String paramString) {
    }

    /**
     * Any parse failure, including a missing "url" key, resets the search URL to empty instead of
     * keeping the old one.
     */
    @Override
    public void onSuccess(JSONObject paramJSONObject) {
        try {
            String base_url=paramJSONObject.getString("url");
            this.activity.searchUrl = base_url;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.searchUrl = "";
        }

    }
}
