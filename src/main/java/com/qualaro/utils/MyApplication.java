package com.qualaro.utils;

import android.app.Application;

import com.cuffsnlashes.R;
import com.squareup.picasso.Picasso;

import app.api.WebCookieManager;
import app.core.model.ApiConfig;
import app.storage.DbHelper;

import java.net.CookieHandler;
import java.net.CookiePolicy;

/**
 * The application object. It holds the shared database helper, which the splash screen opens,
 * and lets HTTP requests share their cookies with the WebViews.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public DbHelper dbHelper;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Picasso's own provider isn't merged into this manifest: give it the application here
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // set by an earlier application object of this process
        }
        // the store backend and this build's app id are settings (res/values/config.xml)
        ApiConfig.baseUrl = getString(R.string.api_base_url);
        ApiConfig.appId = getString(R.string.app_id);
        ApiConfig.previewMode = getResources().getBoolean(R.bool.preview_mode);
        CookieHandler.setDefault(new WebCookieManager(null, CookiePolicy.ACCEPT_ALL));
    }
}
