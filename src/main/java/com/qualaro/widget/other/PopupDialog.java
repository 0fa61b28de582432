package com.qualaro.widget.other;

import android.app.Activity;
import android.app.AlertDialog;

import com.cuffsnlashes.R;

/**
 * The app's popup: a title, a message and one or two buttons, shown as an AlertDialog. The
 * listeners are read when a button is tapped, so callers may set them after show(). Back or a tap
 * outside a cancelable popup counts as the negative button.
 */
public class PopupDialog {

    public interface OnButtonClickListener {
        default void onPositiveClick() {
        }

        default void onNegativeClick() {
        }
    }

    public interface ActionListener extends OnButtonClickListener {
    }

    /** Called whenever the popup goes away, by a button or by back. */
    public interface OnDismissListener {
        default void onDismiss() {
        }
    }

    public interface CloseListener extends OnDismissListener {
    }

    private OnButtonClickListener buttonListener;
    private OnDismissListener dismissListener;
    private Activity finishOnClose;

    /** OK and Cancel. */
    public void show(Activity activity, String title, String message) {
        show(activity, title, message, R.string.widget_ok, R.string.widget_cancel, true);
    }

    /** With single set, OK only, and the popup can't be cancelled. */
    public void show(Activity activity, String title, String message, boolean single) {
        if (single) {
            show(activity, title, message, R.string.widget_ok, 0, false);
        } else {
            show(activity, title, message);
        }
    }

    /** A notice with OK only that can't be cancelled. With finish set, closing it finishes the activity. */
    public void showNotice(Activity activity, String title, String message, boolean finish) {
        finishOnClose = finish ? activity : null;
        show(activity, title, message, true);
    }

    public void setListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    final void show(Activity activity, String title, String message, int positive, int negative, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> onPositive())
                .setOnCancelListener(d -> onNegative())
                .setOnDismissListener(d -> onDismissed());
        if (negative != 0) {
            builder.setNegativeButton(negative, (d, which) -> onNegative());
        }
        addButtons(builder);
        builder.show();
    }

    /** Lets a subclass add a button before the popup is built. */
    protected void addButtons(AlertDialog.Builder builder) {
    }

    protected void onPositive() {
        if (buttonListener != null) buttonListener.onPositiveClick();
    }

    protected void onNegative() {
        if (buttonListener != null) buttonListener.onNegativeClick();
    }

    protected void onDismissed() {
        if (dismissListener != null) dismissListener.onDismiss();
        if (finishOnClose != null) finishOnClose.finish();
    }
}
