/*
 * Adapts the banner-list notification of ApiClient.DefaultListener to a ResultCallback: a non-null
 * list goes to onSuccess, and a null list goes to onError with a fixed message.
 */
package app.api;

import app.core.model.Banner;

import java.util.List;

final class ItemListCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    ItemListCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onNotifications(List<Banner> notifications) {
        if (notifications != null) {
            listener.onSuccess(notifications);
        }
        else {
            listener.onError("Error while fetching json data");
        }
    }
}
