/*
 * Click listener that closes the held CrumbActivity on any click.
 */
package com.qualaro.robin.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CrumbActivity activity;

    FinishClickListener(CrumbActivity crumbActivity) {
        this.activity = crumbActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
