/*
 * Registers a customer by posting first and last name, email, password and the app id to the
 * backend's /v1/register path. ShopifyApi.startSession then loads the reply into CustomerSession
 * and gives the listener the current session, or passes on the error.
 */
package app.common.data.api;

import app.api.ShopifyApi;
import app.api.ResultCallback;
import app.core.model.ApiConfig;
import app.core.model.CustomerSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a customer account; on success the new customer is logged in (CustomerSession).
 */
public class AccountApi {

    public static void register(String firstName, String lastName, String email, String password,
                                final ResultCallback<CustomerSession> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("first_name", firstName);
            params.put("last_name", lastName);
            params.put("email", email);
            params.put("password", password);
            params.put("appid", ApiConfig.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopifyApi.startSession("/v1/register", params, listener);
    }
}
