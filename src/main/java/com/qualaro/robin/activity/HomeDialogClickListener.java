/*
 * Dialog button listener bound to HomeActivity. Its onClick takes no action, whichever button was
 * pressed.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;

class HomeDialogClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeDialogClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
