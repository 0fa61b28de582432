/*
 * Opens ReviewActivity when the review count text is tapped, doing the same as
 * RatingBarClickListener: the product is put in the static ReviewActivity.product before the
 * activity starts.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

class ReviewButtonClickListener implements View.OnClickListener {
    final ProductReviewCallback parent;

    ReviewButtonClickListener(ProductReviewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        ReviewActivity.product = this.parent.activity.product;
        Intent intent = new Intent(this.parent.activity, ReviewActivity.class);
        this.parent.activity.startActivity(intent);
    }
}
