/*
 * Close listener for a dialog raised by ProductFetchCallback. It keeps that callback as owner and
 * declares no methods of its own.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class ProductFetchDialogListener implements PopupDialog.CloseListener {
    final ProductFetchCallback owner;

    ProductFetchDialogListener(ProductFetchCallback owner) {
        this.owner = owner;
    }

}
