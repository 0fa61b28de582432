/*
 * Both outcomes let the splash screen continue startup, and the response value is not read. Only a
 * success also calls StartupApi.start, after continueStartup has already run.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;
import app.shop.data.api.StartupApi;

class SplashBooleanCallback implements ResultCallback<Boolean> {
    final SplashScreenActivity activity;

    SplashBooleanCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean response) {
        activity.continueStartup();
        StartupApi.start(activity);
    }

    @Override
    public void onError(String error) {
        activity.continueStartup();
    }

}
