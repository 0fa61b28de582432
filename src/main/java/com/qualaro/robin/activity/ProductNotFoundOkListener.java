/*
 * Dismiss listener for the product-not-found popup, holding a reference to the product-id fetch
 * callback.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class ProductNotFoundOkListener implements PopupDialog.OnDismissListener {
    final ProductIdFetchCallback parent;

    ProductNotFoundOkListener(ProductIdFetchCallback parent) {
        this.parent = parent;
    }
}
