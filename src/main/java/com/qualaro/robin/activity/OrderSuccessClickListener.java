/*
 * Click listener on the order success screen that forwards every click to the activity's
 * onContinueClick.
 */
package com.qualaro.robin.activity;

import android.view.View;

class OrderSuccessClickListener implements View.OnClickListener {
    final OrderSuccessActivity activity;

    OrderSuccessClickListener(OrderSuccessActivity orderSuccessActivity) {
        this.activity = orderSuccessActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onContinueClick();
    }
}
