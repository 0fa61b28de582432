/*
 * Handles a tap in the preview app list. In developer mode it switches to the tapped app and
 * restarts from the splash screen. Otherwise it opens the suggestion at that position.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.core.model.ApiConfig;
import app.core.common.storage.AppPreferences;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final PreviewActivity activity;

    PreviewItemClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (AppPreferences.getBoolean("developer_mode_enabled")) {
            // ApiConfig.appId is static and shared, so later API calls use the tapped app's id.
            // The position must match the order of activity.apps.
            ApiConfig.appId = activity.apps.get(position).getAppId();
            Intent splashIntent = new Intent(activity, SplashScreenActivity.class);
            splashIntent.putExtra("preview", false);
            activity.startActivity(splashIntent);
        } else {
            activity.openSuggestion(position);
        }

    }
}
