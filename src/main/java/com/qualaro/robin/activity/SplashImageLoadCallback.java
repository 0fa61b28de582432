package com.qualaro.robin.activity;

import android.widget.ImageView;

import app.core.model.AppConfig;

import com.squareup.picasso.Callback;

class SplashImageLoadCallback implements Callback
{
  final SplashScreenActivity activity;
  final ImageView imageView;

  SplashImageLoadCallback(SplashScreenActivity paramSplashScreenActivity, ImageView paramImageView)
  {
    this.activity = paramSplashScreenActivity;
    this.imageView = paramImageView;
  }

  @Override
  public void onError(Exception paramException)
  {
  }

  @Override
  public void onSuccess()
  {
    // The loaded drawable is kept in AppConfig. A failed load leaves splashLogo as it was.
    AppConfig.splashLogo = this.imageView.getDrawable();
  }
}
