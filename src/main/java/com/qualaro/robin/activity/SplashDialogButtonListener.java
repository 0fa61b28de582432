/*
 * Button listener for splash screen dialogs; it keeps the activity reference and overrides no
 * methods here.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.ConfirmDialog;

class SplashDialogButtonListener
  implements ConfirmDialog.ButtonListener
{
  final SplashScreenActivity activity;

  SplashDialogButtonListener(SplashScreenActivity splashScreenActivity)
  {
    this.activity = splashScreenActivity;
  }

}
