package com.qualaro.robin.activity;

import app.core.model.ApiConfig;
import app.core.model.AppInfo;
import app.core.common.storage.AppPreferences;

class PreviewProfileRunnable implements Runnable {
    final PreviewActivity activity;
    final String url;

    PreviewProfileRunnable(PreviewActivity previewActivity, String str) {
        this.activity = previewActivity;
        this.url = str;
    }

    @Override
    public void run() {
        if (this.url.contains(this.activity.selectedProduct.getName())) {
            AppInfo app = activity.selectedProduct;
            ClientProfileActivity.currentApp = app;
            activity.appId = app.getAppId();
            ApiConfig.appId = activity.appId;
            AppPreferences.putString("APP_ID", activity.selectedProduct.getAppId());
            activity.navigate("", false);
        }
    }
}
