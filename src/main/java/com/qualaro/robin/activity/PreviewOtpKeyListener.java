/*
 * Moves focus among four one-character passcode fields as keys are released. A filled field moves
 * focus to the next one, the fourth field runs the passcode check, and delete in an empty field
 * steps back. The view is compared by reference with the activity's fields, so one listener serves
 * all four.
 */
package com.qualaro.robin.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class PreviewOtpKeyListener implements View.OnKeyListener {
    final PreviewActivity activity;

    PreviewOtpKeyListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // The cast requires this listener to be set only on EditText views.
        EditText editText = (EditText) view;
        // A key acts once, when it is released: by then its digit is in the field
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        if (editText.getText().length() == 0) {
            // The first field has no previous field, so delete there is logged and changes no
            // focus.
            Log.e("key event", "" + keyEvent.getNumber());
            // Delete in an empty field moves focus to the previous field
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (editText == activity.passcode2Text) {
                    activity.passcode1Text.requestFocus();
                } else if (editText == activity.passcode3Text) {
                    activity.passcode2Text.requestFocus();
                } else if (editText == activity.passcode4Text) {
                    activity.passcode3Text.requestFocus();
                }
            }
            // Every path returns false, so the field still handles the key itself.
            return false;
        } else {
            if (editText == activity.passcode1Text) {
                activity.passcode2Text.requestFocus();
            } else if (editText == activity.passcode2Text) {
                activity.passcode3Text.requestFocus();
            } else if (editText == activity.passcode3Text) {
                activity.passcode4Text.requestFocus();
            } else if (editText == activity.passcode4Text) {
                activity.checkPasscode();
            }
        }
        return false;

    }
}
