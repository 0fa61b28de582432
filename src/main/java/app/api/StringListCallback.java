/*
 * Hands the delivery slot list, unchecked for null, to the ResultCallback's onSuccess.
 */
package app.api;

import java.util.List;

final class StringListCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    StringListCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onDeliverySlots(List<String> slots) {
        listener.onSuccess(slots);
    }
}
