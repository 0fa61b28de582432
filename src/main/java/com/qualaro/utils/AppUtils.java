package com.qualaro.utils;

import android.app.Activity;

import app.core.model.ApiConfig;

import com.cuffsnlashes.R;

/**
 * Start-up helpers of the splash screen.
 */
public class AppUtils {

    /**
     * Outside preview mode the app serves one store: its id is this build's setting (config.xml).
     */
    public static void prepare(Activity activity) {
        ApiConfig.appId = activity.getResources().getString(R.string.app_id);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return CustomerIdUtil.isOnline(activity);
    }
}
