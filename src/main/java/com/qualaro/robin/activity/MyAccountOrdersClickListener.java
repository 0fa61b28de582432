/*
 * Opens the order history screen, passing the current session's id as a string extra named
 * customerId.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

import app.core.model.CustomerSession;

class MyAccountOrdersClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountOrdersClickListener(MyAccountActivity myAccountActivity) {
        this.activity = myAccountActivity;
    }

    @Override
    public void onClick(View view) {
        Intent ordersIntent = new Intent(activity, MyOrdersActivity.class);
        // Needs a current session with a non-null id, or this throws.
        ordersIntent.putExtra("customerId", CustomerSession.getCurrent().id.toString());
        activity.startActivity(ordersIntent);
    }
}
