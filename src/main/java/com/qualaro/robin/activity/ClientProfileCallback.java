/*
 * Parses the apps list from a client profile response. When at least one app comes back, the first
 * one becomes current through the static ClientProfileActivity.appInfo and ApiConfig.appId, and
 * then the screen is built.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.AppInfo;
import app.core.model.ApiConfig;
import app.api.ResultCallback;
import app.api.ResponseParser;

import java.util.List;

import org.json.JSONObject;

class ClientProfileCallback implements ResultCallback<JSONObject> {
    final ClientProfileActivity activity;

    ClientProfileCallback(ClientProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            List<AppInfo> list = ResponseParser.parseApps(result);
            // An empty list leaves the screen unbuilt with no fallback here, and a parse failure
            // is only printed.
            if (list.size() > 0) {
                ClientProfileActivity.appInfo = list.get(0);
                ApiConfig.appId = ClientProfileActivity.appInfo.getAppId();
                // setupViews, setupListeners and loadContent run in this order only after
                // ApiConfig.appId is assigned, so each of them that reads it sees the new id.
                activity.setupViews();
                activity.setupListeners();
                activity.loadContent();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.d("Client Profile", error);
    }
}
