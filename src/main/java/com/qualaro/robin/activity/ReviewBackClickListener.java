/*
 * Makes a click on the review screen's back control act like the system back button.
 */
package com.qualaro.robin.activity;

import android.view.View;

class ReviewBackClickListener implements View.OnClickListener {
    final ReviewActivity activity;

    ReviewBackClickListener(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
