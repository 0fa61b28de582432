/*
 * Logout confirmation handler. It hides the Intercom launcher and logs out of Intercom, removes
 * the stored app id, closes the profile screen and opens the preview screen.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.content.Intent;

import app.core.common.storage.PreferenceStore;

import io.intercom.android.sdk.Intercom;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ClientProfileActivity activity;

    LogoutClickListener(ClientProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        Intercom.client().logout();
        PreferenceStore.remove("APP_ID");
        // finish only schedules the close, so starting the next activity afterwards still works
        // from this context.
        this.activity.finish();
        Intent intent = new Intent(this.activity, PreviewActivity.class);
        activity.startActivity(intent);
    }
}
