/*
 * Dismisses the progress indicator and then shows the "message" text of a product action response
 * as a short toast. Errors are ignored.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import app.api.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProductMessageCallback implements ResultCallback<JSONObject> {
    final ProductDetailsActivity activity;

    ProductMessageCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(JSONObject result) {
        activity.dismissProgress();
        try {
            // If the response has no string "message" field, the JSONException is only printed. No
            // toast appears, but the progress indicator is already gone.
            String message = result.getString("message");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException jEx) {
            jEx.printStackTrace();
        }
    }

    @Override
    public void onError(String error) { }
}
