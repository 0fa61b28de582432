/*
 * Forwards a JSON result from the ApiClient listener to a ResultCallback, and turns a null result
 * into an onError call with a fixed message.
 */
package app.api;

import org.json.JSONObject;

final class JsonCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    JsonCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onResult(JSONObject json) {
        if (json != null) {
            listener.onSuccess(json);
        }
        else {
            listener.onError("Error while fetching json data");
        }
    }
}
