/*
 * Empties the coupon code field on OrderSummaryActivity when the user confirms the dialog;
 * cancelling leaves the text as it was.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class CouponClearDialogListener implements MessageDialog.Listener {

    final OrderSummaryActivity activity;

    CouponClearDialogListener(OrderSummaryActivity summaryActivity) {
        this.activity = summaryActivity;
    }

    @Override
    public void onConfirm() {
        activity.couponEditText.setText("");
    }

    @Override
    public void onCancel() {
    }
}
