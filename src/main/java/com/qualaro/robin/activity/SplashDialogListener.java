/*
 * Splash screen prompt listener: closing the prompt finishes the splash activity, while continuing
 * starts the main activity; nothing else is done in either case.
 */
package com.qualaro.robin.activity;

import shop.core.ui.AppPrompt;

class SplashDialogListener implements AppPrompt.DialogListener
{
  final SplashScreenActivity activity;

  SplashDialogListener(SplashScreenActivity splashScreenActivity)
  {
    this.activity = splashScreenActivity;
  }

  @Override
  public void onClose()
  {
    this.activity.finish();
  }

  @Override
  public void onContinue()
  {
    this.activity.startMainActivity();
  }
}
