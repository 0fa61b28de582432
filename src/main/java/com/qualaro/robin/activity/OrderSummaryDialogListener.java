/*
 * Closes the order summary screen when its message dialog is confirmed. Cancel leaves it open.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class OrderSummaryDialogListener implements MessageDialog.Listener {
    final OrderSummaryActivity activity;

    OrderSummaryDialogListener(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
