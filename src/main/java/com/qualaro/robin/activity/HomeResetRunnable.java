/*
 * Delayed task that clears the home screen's double-back-press flag, so a later back press starts
 * the sequence over.
 */
package com.qualaro.robin.activity;

class HomeResetRunnable implements Runnable {
    final HomeActivity activity;

    HomeResetRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doubleBackPressed = false;
    }
}
