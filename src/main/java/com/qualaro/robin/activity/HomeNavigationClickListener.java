/*
 * Sends the user from the order-failure screen back to the home screen.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

class HomeNavigationClickListener implements View.OnClickListener {
    final OrderFailureActivity activity;

    HomeNavigationClickListener(OrderFailureActivity orderFailureActivity) {
        this.activity = orderFailureActivity;
    }

    @Override
    public void onClick(View view) {
        Intent openHome = new Intent(this.activity, HomeActivity.class);
        // CLEAR_TOP closes any activities above an existing home screen in the task, instead of
        // leaving them under a new copy.
        openHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(openHome);
    }
}
