/*
 * Feeds splash data to the splash screen: a response is applied before onDataLoaded is called, so
 * that step sees the new data, and an error calls onDataError.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

import org.json.JSONObject;

class SplashDataCallback implements ResultCallback<JSONObject>
{
  final SplashScreenActivity activity;

  SplashDataCallback(SplashScreenActivity splashScreenActivity)
  {
    this.activity = splashScreenActivity;
  }

  @Override
  public void onError(String error)
  {
    this.activity.onDataError();
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    this.activity.applySplashData(response);
    this.activity.onDataLoaded();
  }
}
