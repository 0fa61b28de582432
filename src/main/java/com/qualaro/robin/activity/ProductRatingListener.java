package com.qualaro.robin.activity;

import android.widget.RatingBar;

class ProductRatingListener implements RatingBar.OnRatingBarChangeListener {
    final ProductDetailsActivity activity;

    ProductRatingListener(ProductDetailsActivity productdetailsactivity) {
        super();
        activity = productdetailsactivity;
    }

    /**
     * Shows the rating as text, for example "4.0". It then sets the step to 1, so later changes
     * snap to whole stars.
     */
    @Override
    public void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
        activity.ratingValue.setText(String.valueOf(f));
        ratingbar.setStepSize(1.0F);
    }
}
