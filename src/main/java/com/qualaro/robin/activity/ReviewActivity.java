/*
 * Fills the review screen from the static ReviewActivity.product, which must be set before the
 * activity starts. It shows a score bar, a summary line with the rating and review count, and one
 * plain text row per review.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.model.Product;
import app.core.model.Review;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

/** A product's rating and its reviews; the product comes in the static field. */
public class ReviewActivity extends AppCompatActivity {

    static Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        findViewById(R.id.review_back).setOnClickListener(new ReviewBackClickListener(this));
        ((CustomRatingBar) findViewById(R.id.review_score)).setScore(product.getReviewScore());
        ((TextView) findViewById(R.id.review_summary)).setText(getString(R.string.product_reviews_count, String.valueOf(product.getRating()), product.getReviewCount()));
        List<String> rows = new ArrayList<>();
        for (Review review : product.getReviews()) {
            // For example, a review titled Great with rating 4.5 starts "Great  4/5", followed by
            // the content and then "name, date" on separate lines. The int cast drops the
            // fraction, and an empty title makes the row start at the rating.
            rows.add((review.getTitle().isEmpty() ? "" : review.getTitle() + "  ") + (int) review.getRating() + "/5\n" + review.getContent() + "\n" + review.getCustomerName() + ", " + review.getDate());
        }
        ((ListView) findViewById(R.id.review_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
