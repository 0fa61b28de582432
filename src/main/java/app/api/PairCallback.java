/*
 * Splits one delivery-areas notification across two ResultCallbacks: the pincode list goes to the
 * first and the restrict flag to the second. Both are passed to onSuccess without a null check.
 */
package app.api;

import java.util.List;

final class PairCallback extends ApiClient.DefaultListener {
    final ResultCallback firstListener;
    final ResultCallback secondListener;

    PairCallback(ResultCallback firstListener, ResultCallback secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public void onDeliveryAreas(List<String> pincodes, Boolean restrictPincode) {
        firstListener.onSuccess(pincodes);
        secondListener.onSuccess(restrictPincode);
    }
}
