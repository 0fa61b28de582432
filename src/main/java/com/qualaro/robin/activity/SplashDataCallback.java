package com.qualaro.robin.activity;

import app.api.ResultCallback;

import org.json.JSONObject;

class SplashDataCallback implements ResultCallback<JSONObject>
{
  final SplashScreenActivity activity;

  SplashDataCallback(SplashScreenActivity paramSplashScreenActivity)
  {
    this.activity = paramSplashScreenActivity;
  }

  @Override
  public void onError(String paramString)
  {
    this.activity.onDataError();
  }

  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    // The data is applied before onDataLoaded runs, so that step can use it.
    this.activity.applySplashData(paramJSONObject);
    this.activity.onDataLoaded();
  }
}
