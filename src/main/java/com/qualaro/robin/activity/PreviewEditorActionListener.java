/*
 * On any editor action, runs the passcode check once the fourth field holds exactly one character.
 */
package com.qualaro.robin.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class PreviewEditorActionListener implements TextView.OnEditorActionListener {
    final PreviewActivity activity;

    PreviewEditorActionListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (activity.passcode4Text.length() == 1) {
            activity.checkPasscode();
        }
        // Returning false lets the keyboard's own handling of the action go ahead after the check.
        return false;
    }

}
