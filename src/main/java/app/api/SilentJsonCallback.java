/*
 * Discards the reply handed to onResult, so fetchJsonSilently reports nothing.
 */
package app.api;

import org.json.JSONObject;

final class SilentJsonCallback extends ApiClient.DefaultListener {
    @Override
    public void onResult(JSONObject result) {}
}
