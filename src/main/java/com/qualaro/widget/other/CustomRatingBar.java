package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five small stars showing a review score; it only shows, it takes no input.
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.1f);
        setIsIndicator(true);
    }

    public void setScore(float score) {
        setRating(score);
    }
}
