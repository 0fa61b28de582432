/*
 * Opens ReviewActivity from the rating bar; the product travels in the static
 * ReviewActivity.product field, set before starting because the intent carries no extras.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;

class RatingBarClickListener implements View.OnClickListener {
   final ProductReviewCallback parent;

   RatingBarClickListener(ProductReviewCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      ReviewActivity.product = this.parent.activity.product;
      Intent intent = new Intent(this.parent.activity, ReviewActivity.class);
      this.parent.activity.startActivity(intent);
   }
}
