/*
 * Dialog handler reached through the product-id fetch callback: the positive button closes that
 * callback's activity, and the negative button does nothing.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class FinishDialogCallback implements PopupDialog.OnButtonClickListener {
    final ProductIdFetchCallback parent;

    FinishDialogCallback(ProductIdFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick() {
        {
            parent.activity.finish();
        }
    }

    @Override
    public void onNegativeClick() {}
}
