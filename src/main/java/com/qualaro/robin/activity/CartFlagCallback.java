/*
 * Stores the Boolean delivered to this result callback in the cart activity's cartFlag; errors are
 * ignored, so cartFlag keeps its previous value.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

class CartFlagCallback implements ResultCallback<Boolean> {

    final CartActivity activity;

    CartFlagCallback(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onSuccess(Boolean flag) {
        activity.cartFlag = flag;
    }

    @Override
    public void onError(String s) {
    }
}
