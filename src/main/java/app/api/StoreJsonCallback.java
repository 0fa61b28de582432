/*
 * Forwards a JSON result to the ResultCallback, and reports a null result as an error with the
 * message "invalid".
 */
package app.api;

import org.json.JSONObject;

final class StoreJsonCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    StoreJsonCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onResult(JSONObject res) {
        if (res == null) {
            listener.onError("invalid");
        }
        else {
            listener.onSuccess(res);
        }
    }
}
