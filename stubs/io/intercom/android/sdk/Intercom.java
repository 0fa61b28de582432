// Stand-in for the Intercom chat service (a remote service, not reachable here): its calls do nothing.
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {
    private static final Intercom client = new Intercom();

    public enum Visibility { VISIBLE, GONE }

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return client;
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void logout() {
    }
}
