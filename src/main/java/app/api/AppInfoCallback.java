package app.api;

import org.json.JSONObject;

/**
 * Null JSON becomes onError. A reply to a query carries that query as "q", so a type-ahead caller
 * can drop replies to earlier queries.
 */
final class AppInfoCallback extends ApiClient.DefaultListener {
    final Boolean byQuery;
    final String value;
    final ResultCallback listener;

    AppInfoCallback(Boolean byQuery, String value, ResultCallback l) {
        this.byQuery = byQuery;
        this.value = value;
        listener = l;
    }

    @Override
    public void onResult(JSONObject json) {
        if (json == null) {
            listener.onError("Error while fetching json data");
            return;
        }
        try {
            if (byQuery) {
                json.put("q", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onSuccess(json);
    }
}
