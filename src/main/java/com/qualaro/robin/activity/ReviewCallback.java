/*
 * Completes a review submission on the product screen. Success hides the loading indicator, closes
 * the review dialog and shows a thank-you toast; an error hides loading and shows a popup with the
 * review error text.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.AlertPopup;

import org.json.JSONObject;

class ReviewCallback implements ResultCallback<JSONObject> {
    final ProductDetailsActivity activity;

    ReviewCallback(ProductDetailsActivity productDetailsActivity) {
        super();
        activity = productDetailsActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        // reviewDialog is dismissed without a null check, so it must exist by the time the request
        // succeeds.
        activity.reviewDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.thanks_for_review), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        // Exceptions while dismissing loading or building the popup are printed rather than passed
        // to the caller.
        try {
            activity.dismissLoading();
            AlertPopup alertPopup = new AlertPopup();
            alertPopup.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.review_error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
