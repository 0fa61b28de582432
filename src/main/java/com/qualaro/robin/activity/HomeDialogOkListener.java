/*
 * Dialog OK-button listener bound to HomeActivity. Its onClick does nothing, whatever the which
 * argument holds.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;

class HomeDialogOkListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeDialogOkListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
