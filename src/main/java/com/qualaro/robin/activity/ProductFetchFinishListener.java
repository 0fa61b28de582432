/*
 * On the dialog's confirm button, finishes the activity reached through the ProductFetchCallback's
 * owner. The negative button does nothing.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class ProductFetchFinishListener implements PopupDialog.ActionListener {
    final ProductFetchCallback callback;

    ProductFetchFinishListener(ProductFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        callback.owner.activity.finish();
    }
}
