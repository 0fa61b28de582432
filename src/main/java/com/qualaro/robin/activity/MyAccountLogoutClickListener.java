/*
 * Logging out blanks the stored "CustomerPassword" preference, clears CustomerSession and closes
 * the account screen.
 */
package com.qualaro.robin.activity;

import android.view.View;

import app.core.model.CustomerSession;
import app.core.common.storage.AppPreferences;

class MyAccountLogoutClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountLogoutClickListener(MyAccountActivity myAccountActivity) {
        this.activity = myAccountActivity;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.putString("CustomerPassword", "");
        CustomerSession.clear();
        activity.finish();
    }
}
