package com.qualaro.widget.other;

import android.app.Activity;

import com.cuffsnlashes.R;

/**
 * A question with Yes and No, or with OK and Cancel through show(). Yes/OK confirms; No, Cancel
 * and back cancel.
 */
public class ConfirmDialog extends PopupDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /** A button listener that a plain PopupDialog takes too. */
    public interface ButtonListener extends PopupDialog.OnButtonClickListener {
    }

    private Listener listener;

    public void showConfirmation(Activity activity, String title, String message) {
        show(activity, title, message, R.string.widget_yes, R.string.widget_no, true);
    }

    public void showWarning(Activity activity, String title, String message) {
        showConfirmation(activity, title, message);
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
