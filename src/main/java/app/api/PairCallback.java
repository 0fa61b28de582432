package app.api;

import java.util.List;

/**
 * Splits one delivery-areas result: pincodes go to the first listener, then the restriction flag
 * goes to the second.
 */
final class PairCallback extends ApiClient.DefaultListener {
    final ResultCallback firstListener;
    final ResultCallback secondListener;

    PairCallback(ResultCallback l1, ResultCallback l2) {
        firstListener = l1;
        secondListener = l2;
    }

    @Override
    public void onDeliveryAreas(List<String> pincodes, Boolean restrictPincode) {
        firstListener.onSuccess(pincodes);
        secondListener.onSuccess(restrictPincode);
    }
}
