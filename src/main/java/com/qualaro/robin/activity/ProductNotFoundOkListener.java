package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class ProductNotFoundOkListener implements PopupDialog.OnDismissListener {
    final ProductDetailsCallback2 parent;

    ProductNotFoundOkListener(ProductDetailsCallback2 parent) {
        this.parent = parent;
    }
}
