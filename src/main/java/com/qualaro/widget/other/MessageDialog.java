/*
 * Shows a message with OK as the only button and reports the outcome through its own listener. Any
 * button listener set through PopupDialog is still called first.
 */
package com.qualaro.widget.other;

import android.app.Activity;

import com.cuffsnlashes.R;

/**
 * A message with an OK button. OK confirms; back cancels.
 */
public class MessageDialog extends PopupDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    @Override
    public void show(Activity activity, String title, String message) {
        // A negative resource of 0 adds no second button. The popup stays cancelable, so back or
        // an outside tap reaches onNegative and then onCancel.
        show(activity, title, message, R.string.widget_ok, 0, true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPositive() {
        super.onPositive();
        if (listener != null) listener.onConfirm();
    }

    @Override
    protected void onNegative() {
        super.onNegative();
        if (listener != null) listener.onCancel();
    }
}
