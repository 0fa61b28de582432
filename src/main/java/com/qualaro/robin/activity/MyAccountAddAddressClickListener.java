/*
 * Opens the new-address form from the account screen, setting the intent's source extra to
 * "myaccount".
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

class MyAccountAddAddressClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountAddAddressClickListener(MyAccountActivity myAccountActivity) {
        this.activity = myAccountActivity;
    }

    @Override
    public void onClick(View view) {
        Intent addressIntent = new Intent(activity, NewAddressActivity.class);
        addressIntent.putExtra("source", "myaccount");
        activity.startActivity(addressIntent);
    }
}
