/*
 * When run, selects the preview activity's chosen app if the term contains that app's name. It
 * hands the app to ClientProfileActivity, points ApiConfig at its id, saves the id as APP_ID and
 * navigates on.
 */
package com.qualaro.robin.activity;

import app.core.model.ApiConfig;
import app.core.model.AppInfo;
import app.core.common.storage.AppPreferences;

class PreviewProfileRunnable implements Runnable {
    final PreviewActivity activity;
    final String term;

    PreviewProfileRunnable(PreviewActivity previewActivity, String term) {
        this.activity = previewActivity;
        this.term = term;
    }

    @Override
    public void run() {
        // This is a substring test, so a longer term that includes the name still matches.
        // selectedApp must be set before this runs.
        if (this.term.contains(this.activity.selectedApp.getName())) {
            AppInfo app = activity.selectedApp;
            ClientProfileActivity.currentApp = app;
            activity.appId = app.getAppId();
            ApiConfig.appId = activity.appId;
            AppPreferences.putString("APP_ID", activity.selectedApp.getAppId());
            activity.navigate("", false);
        }
    }
}
