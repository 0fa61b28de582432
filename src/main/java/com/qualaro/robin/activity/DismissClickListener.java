/*
 * Dialog button handler that closes the dialog it was clicked in and takes no other action.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ClientProfileActivity activity;

    DismissClickListener(ClientProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
