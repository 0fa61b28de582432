package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

/**
 * A forced update lets no one into the store: closing its notice closes the splash screen.
 */
class SplashForcedUpdateListener implements PopupDialog.CloseListener {
    final SplashScreenActivity activity;

    SplashForcedUpdateListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }
}
