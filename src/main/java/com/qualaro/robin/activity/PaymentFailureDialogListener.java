/*
 * Closes the order summary screen when the user confirms the dialog shown by
 * PaymentGatewayCallback.onError; cancelling leaves it open.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class PaymentFailureDialogListener implements MessageDialog.Listener {

    final PaymentGatewayCallback paymentCallback;

    PaymentFailureDialogListener(PaymentGatewayCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    @Override
    public void onConfirm() {
        paymentCallback.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
