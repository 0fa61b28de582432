package app.core.common.api;

import android.app.Activity;

import addons.ChatWidget;

/**
 * What follows every login or registration.
 */
public class LoginHelper {

    /**
     * Puts the chat launcher in the state the store's chat setting gives.
     */
    public static void afterLogin(Activity activity) {
        ChatWidget.init();
    }

    public static void onLoggedIn(Activity activity) {
        afterLogin(activity);
    }
}
