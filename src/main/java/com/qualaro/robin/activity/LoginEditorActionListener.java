/*
 * Runs LoginActivity's input validation on any keyboard editor action. It returns false, reporting
 * the action as not consumed.
 */
package com.qualaro.robin.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.validateInput();
        return false;
    }
}
