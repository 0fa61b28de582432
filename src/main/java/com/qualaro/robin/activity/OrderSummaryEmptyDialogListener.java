/*
 * Dialog listener for OrderSummaryActivity. Both confirm and cancel do nothing, so neither button
 * changes the order summary screen.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class OrderSummaryEmptyDialogListener implements MessageDialog.Listener {
    final OrderSummaryActivity activity;

    OrderSummaryEmptyDialogListener(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
