/*
 * Checks that ConfirmDialog calls the listener method matching each button, and that a PopupDialog
 * shown with true finishes its activity when OK is pressed.
 */
package com.qualaro.widget.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * Records callback names in order, so one string comparison checks both which callbacks ran
     * and in what order.
     */
    private final StringBuilder calls = new StringBuilder();

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The idle runs the posted click handlers before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsCallTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog confirm = new ConfirmDialog();
        confirm.showConfirmation(activity, "Remove", "Remove this item?");
        // The listener is set after the first dialog is shown, and the final assertion shows it
        // still receives that dialog's confirm.
        confirm.setListener(new ConfirmDialog.Listener() {
            public void onConfirm() { calls.append("confirm "); }
            public void onCancel() { calls.append("cancel "); }
        });
        click(DialogInterface.BUTTON_POSITIVE);
        confirm.showConfirmation(activity, "Remove", "Remove this item?");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("confirm cancel ", calls.toString());

        // With true as the last argument, pressing OK on the notice finishes the activity.
        new PopupDialog().showNotice(activity, "Closed", "The store is closed", true);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
