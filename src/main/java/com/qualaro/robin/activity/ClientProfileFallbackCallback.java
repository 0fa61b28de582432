/*
 * Handles success the same way as ClientProfileCallback, but treats a missing app as an unusable
 * saved id. When the list is empty or the request fails, it removes APP_ID from SessionStorage,
 * finishes the profile screen and starts PreviewActivity.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.util.Log;

import app.core.model.AppInfo;
import app.core.model.ApiConfig;
import core.app.data.local.SessionStorage;
import app.api.ResultCallback;
import app.api.ResponseParser;

import java.util.List;

import org.json.JSONObject;

class ClientProfileFallbackCallback implements ResultCallback<JSONObject> {
    final ClientProfileActivity activity;

    ClientProfileFallbackCallback(ClientProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            List<AppInfo> list = ResponseParser.parseApps(result);
            // Only list.get(0) is used, so when several apps come back the rest are ignored.
            if (list.size() > 0) {
                ClientProfileActivity.appInfo = list.get(0);
                ApiConfig.appId = ClientProfileActivity.appInfo.getAppId();
                activity.setupViews();
                activity.setupListeners();
                activity.loadContent();
            } else {
                // The reset is done in a fixed order: APP_ID is removed first, then this screen
                // finishes, then the preview screen starts. onError repeats the same three steps.
                SessionStorage.remove("APP_ID");
                activity.finish();
                Intent intent = new Intent(activity, PreviewActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure logs the error and then takes the same reset path as an empty result.
        Log.d("Client Profile", error);
        SessionStorage.remove("APP_ID");
        activity.finish();
        Intent intent = new Intent(activity, PreviewActivity.class);
        activity.startActivity(intent);
    }
}
