/*
 * Starts a password reset from the reset screen's email field. A valid address shows progress and
 * sends the request with ResetPasswordCallback; an invalid one shows a long toast and sends
 * nothing.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.Toast;

import app.api.ApiClient;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

class ResetPasswordClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.emailEditText.getText().toString();
        boolean emailValidity = CustomerIdUtil.isValidEmail(email);
        if (emailValidity) {
            // Progress is shown before the request is sent, and both result runnables dismiss it.
            activity.showProgress();
            ApiClient.requestPasswordReset(email, new ResetPasswordCallback(this));
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_email_message), Toast.LENGTH_LONG).show();
        }
    }
}
