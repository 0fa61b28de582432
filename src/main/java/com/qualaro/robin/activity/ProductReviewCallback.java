/*
 * Fills in review data for the product details screen: it copies the review list, rating, count
 * and score from the returned product onto the activity's product, then shows either the rating
 * bar with a review count or the no-reviews view. Errors leave the views untouched.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.api.ResultCallback;

import app.core.model.Product;

import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

class ProductReviewCallback implements ResultCallback<Product> {
   final ProductDetailsActivity activity;
   final CustomRatingBar ratingBar;
   final RelativeLayout reviewLayout;
   final FontTextView reviewText;

   ProductReviewCallback(ProductDetailsActivity activity, CustomRatingBar ratingBar, RelativeLayout reviewLayout, FontTextView reviewText) {
      this.activity = activity;
      this.ratingBar = ratingBar;
      this.reviewLayout = reviewLayout;
      this.reviewText = reviewText;
   }

   @Override
   public void onError(String error) {
   }

   @Override
   public void onSuccess(Product reviews) {
      this.activity.product.setReviews(reviews.getReviews());
      this.activity.product.setRating(reviews.getRating());
      this.activity.product.setReviewCount(reviews.getReviewCount());
      this.activity.product.setReviewScore(reviews.getReviewScore());

      // A score of 0 or below counts as no reviews. Example: score 4.5 with 12 reviews shows the
      // bar at 4.5 and the text " (12 reviews) "; the bar and the text both open ReviewActivity
      // when tapped.
      if (this.activity.product.getReviewScore() > 0.0f) {
         this.ratingBar.setScore(this.activity.product.getReviewScore());
         this.ratingBar.setVisibility(View.VISIBLE);
         this.reviewLayout.setVisibility(View.VISIBLE);
         reviewText.setText(" (" + this.activity.product.getReviewCount() + " reviews) ");
         this.ratingBar.setOnClickListener(new RatingBarClickListener(this));
         this.reviewText.setOnClickListener(new ReviewButtonClickListener(this));
      } else {
         this.activity.noReviewsView.setVisibility(View.VISIBLE);
      }

   }
}
