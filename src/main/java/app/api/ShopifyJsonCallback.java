/*
 * Turns a JSON result into orders through ShopParser.parseOrders and hands them to the
 * ResultCallback; a null result goes to onError instead.
 */
package app.api;

import org.json.JSONObject;

final class ShopifyJsonCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    ShopifyJsonCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onResult(JSONObject res) {
        if (res != null) {
            listener.onSuccess(ShopParser.parseOrders(res));
        }
        else {
            listener.onError("Error while fetching json data");
        }
    }
}
