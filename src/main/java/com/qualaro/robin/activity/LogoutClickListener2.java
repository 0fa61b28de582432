package com.qualaro.robin.activity;

import android.view.View;

import app.core.model.CustomerSession;
import app.core.common.storage.AppPreferences;

class LogoutClickListener2 implements View.OnClickListener {
    final MyAccountActivity activity;

    LogoutClickListener2(MyAccountActivity myAccountActivity) {
        this.activity = myAccountActivity;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.putString("CustomerPassword", "");
        CustomerSession.clear();
        activity.finish();
    }
}
