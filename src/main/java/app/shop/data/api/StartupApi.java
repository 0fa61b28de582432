package app.shop.data.api;

import android.content.Context;

import app.api.ApiClient;

/**
 * Work in the background once the saved customer is logged in again at start.
 */
public class StartupApi {

    /**
     * Marks the customer as an app user at the store, as every login does.
     */
    public static void start(Context context) {
        ApiClient.updateTags();
    }
}
