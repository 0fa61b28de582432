/*
 * Opens NewAddressActivity to add an address, forwarding the screen's source and a userDetail
 * extra of "New User"; any exception while starting it is logged.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

class MyAddressNewAddressClickListener implements View.OnClickListener {
    final MyAddressActivity activity;

    MyAddressNewAddressClickListener(MyAddressActivity myAddressActivity) {
        this.activity = myAddressActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            android.content.Intent intent = new Intent(activity, NewAddressActivity.class);
            // This is the same source value that MyAddressContinueClickListener branches on, so
            // the next screen receives the flow it was started from.
            intent.putExtra("source", activity.source);
            intent.putExtra("userDetail", "New User");
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
