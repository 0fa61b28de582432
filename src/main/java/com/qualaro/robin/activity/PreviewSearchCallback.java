/*
 * Fills PreviewActivity's suggestion list from a search reply. A reply whose "q" differs from the
 * query this callback was made for is ignored, so a late answer to an older query cannot overwrite
 * newer results. A reply with no apps also leaves the previous list and apps untouched.
 */
package com.qualaro.robin.activity;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import app.core.model.AppInfo;
import app.api.ResponseParser;
import app.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PreviewSearchCallback implements ResultCallback<JSONObject> {
    final PreviewActivity activity;
    final String query;

    PreviewSearchCallback(PreviewActivity previewActivity, String query) {
        this.activity = previewActivity;
        this.query = query;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {

            // A reply without "q" throws here, and the exception is only logged.
            if (!response.getString("q").equals(query)) {
                return;
            }
            List<AppInfo> apps = ResponseParser.parseApps(response);

            if (apps.size() == 0) {
                return;
            }

            activity.apps = apps;

            List<String> suggestions = new ArrayList<>();
            for (int i = 0; i < apps.size(); i++) {
                AppInfo app = apps.get(i);
                // Each suggestion reads as "name (description)", in the same order as
                // activity.apps.
                suggestions.add(app.getName() + " (" + app.getDescription() + ")");
            }

            activity.suggestionAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, suggestions);
            activity.searchList.setVisibility(View.VISIBLE);
            activity.searchList.setAdapter(activity.suggestionAdapter);
            activity.suggestionAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.d("Client Profile", error);
    }
}
