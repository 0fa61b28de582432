/*
 * Customer-session handler for the splash screen: a successful JSON body is parsed into
 * CustomerSession, with parse errors only logged. Startup continues in every case, including a
 * failed request.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;
import app.core.model.CustomerSession;

import org.json.JSONObject;

class SplashJsonCallback implements ResultCallback<JSONObject> {
    final SplashScreenActivity activity;

    SplashJsonCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject dataObject) {
        try {
            CustomerSession.parse(dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.continueStartup();
    }

    @Override
    public void onError(String error) {
        activity.continueStartup();
    }
}
