/*
 * Builds a non-cancelable start-up dialog with Continue and Close buttons, and forwards the user's
 * choice to an AppPrompt.DialogListener. isEnabled tells callers whether to show it at all.
 */
package core.app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.core.model.AppConfig;

import com.cuffsnlashes.R;

import shop.core.ui.AppPrompt;

/**
 * The prompt shown before the store opens when the store has its age prompt on: continue into
 * the store, or close the app.
 */
public class StartupDialog {

    final AlertDialog.Builder builder;
    /**
     * Read when a button is tapped, so setListener must be called before the user can tap.
     */
    AppPrompt.DialogListener listener;

    StartupDialog(Activity activity) {
        // With setCancelable(false), back and outside taps do nothing, so the dialog ends only
        // through one of its two buttons.
        builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.startup_prompt_title)
                .setMessage(R.string.startup_prompt_message)
                .setCancelable(false)
                .setPositiveButton(R.string.startup_prompt_continue, (dialog, which) -> listener.onContinue())
                .setNegativeButton(R.string.startup_prompt_close, (dialog, which) -> listener.onClose());
    }

    public static boolean isEnabled() {
        // Reads a static flag in AppConfig, so the answer follows whatever the store settings last
        // set there.
        return AppConfig.agePopupEnabled;
    }

    public static StartupDialog create(Activity activity, Context context) {
        return new StartupDialog(activity);
    }

    public void setListener(AppPrompt.DialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }
}
