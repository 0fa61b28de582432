/*
 * Discards the reply to the tag update request that updateTags sends.
 */
package app.api;

import org.json.JSONObject;

final class SilentUpdateTagsCallback extends ApiClient.DefaultListener {
    @Override
    public void onResult(JSONObject result) {}
}
