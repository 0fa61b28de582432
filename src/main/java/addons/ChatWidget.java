package addons;

import io.intercom.android.sdk.Intercom;

/**
 * The in-app chat launcher: shown once the chat tool has started.
 */
public class ChatWidget {

    public static void init() {
        if (ChatSupport.started) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        }
    }
}
