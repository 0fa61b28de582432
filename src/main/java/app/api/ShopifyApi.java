package app.api;

import app.core.model.ApiConfig;
import app.core.model.CustomerSession;
import app.storage.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer account of a Shopify store: login, and logging in again at start with the saved
 * email and password. A successful login starts the CustomerSession.
 */
public class ShopifyApi {

    public static void login(String email, String password, final ResultCallback<CustomerSession> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
            params.put("appid", ApiConfig.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startSession("/v1/login", params, listener);
    }

    /** Posts the params to the backend path; its customer answer becomes the current session. */
    public static void startSession(String path, JSONObject params, final ResultCallback<CustomerSession> listener) {
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + path, params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                CustomerSession.loadFromJson(json);
                listener.onSuccess(CustomerSession.getCurrent());
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Without a saved email and password the listener gets an error at once.
     */
    public static void fetchShopifyCredentials(final ResultCallback<Boolean> listener) {
        String email = Prefs.getString("CustomerEmailPrefs");
        String password = Prefs.getString("CustomerPassword");
        if (email.length() == 0 || password.length() == 0) {
            listener.onError("no saved login");
            return;
        }
        login(email, password, new ResultCallback<CustomerSession>() {
            @Override
            public void onSuccess(CustomerSession customer) {
                listener.onSuccess(true);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }
}
