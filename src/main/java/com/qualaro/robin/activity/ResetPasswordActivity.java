/*
 * Shows the password reset screen in the saved app language, with the store logo when one is
 * configured, and hands reset button taps to ResetPasswordClickListener. showProgress and
 * dismissProgress bracket a request. The first builds a blocking spinner dialog and keeps it in
 * progressDialog, and the second closes that dialog if it is still on screen.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.model.ApiConfig;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.LanguageUtil;

/**
 * Asks the store to email a password reset link; on success the message leads back to login.
 */
public class ResetPasswordActivity extends LocalizationActivity {

    EditText emailEditText;
    AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is set before super.onCreate, so it is in place before the layout is
        // inflated.
        setLanguage(LanguageUtil.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        emailEditText = findViewById(R.id.email_edittext);
        findViewById(R.id.reset_button).setOnClickListener(new ResetPasswordClickListener(this));
        // A null logoUrl throws on length() and is caught, so the screen shows no remote logo; an
        // empty one skips loading. If the image fails to load, ic_splash is shown instead.
        try {
            if (ApiConfig.logoUrl.length() > 0) {
                ImageView imageView = findViewById(R.id.store_logo);
                ImageLoader.with(this).load(ApiConfig.logoUrl).error(R.drawable.ic_splash)
                        .into(imageView, new ResetPasswordImageCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomerIdUtil.setToolbarTitle(this, getResources().getString(R.string.title_activity_reset_password));
    }

    /**
     * The same spinner popup as login's; not cancelable, so it closes only through dismissProgress.
     */
    final void showProgress() {
        try {
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(dialogLayout);
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void dismissProgress() {
        try {
            // The null check covers a dismissal before any showProgress call, or after one that
            // failed to build the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
