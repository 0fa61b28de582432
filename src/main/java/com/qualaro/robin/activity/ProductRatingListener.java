/*
 * Mirrors the rating bar's value into the activity's ratingValue text, e.g. 3.5 shows as "3.5",
 * and then sets the bar's step to whole stars.
 */
package com.qualaro.robin.activity;

import android.widget.RatingBar;

class ProductRatingListener implements RatingBar.OnRatingBarChangeListener {
    final ProductDetailsActivity activity;

    ProductRatingListener(ProductDetailsActivity productDetailsActivity) {
        super();
        activity = productDetailsActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.ratingValue.setText(String.valueOf(rating));
        ratingBar.setStepSize(1.0F);
    }
}
