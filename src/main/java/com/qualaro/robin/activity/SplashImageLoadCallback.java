/*
 * Picasso callback for the splash logo: once the image has loaded, the drawable now in the
 * ImageView is saved in the static AppConfig.splashLogo; a load error leaves it unchanged.
 */
package com.qualaro.robin.activity;

import android.widget.ImageView;

import app.core.model.AppConfig;

import com.squareup.picasso.Callback;

class SplashImageLoadCallback implements Callback
{
  final SplashScreenActivity activity;
  final ImageView imageView;

  SplashImageLoadCallback(SplashScreenActivity splashScreenActivity, ImageView imageView)
  {
    this.activity = splashScreenActivity;
    this.imageView = imageView;
  }

  @Override
  public void onError(Exception e)
  {
  }

  @Override
  public void onSuccess()
  {
    AppConfig.splashLogo = this.imageView.getDrawable();
  }
}
