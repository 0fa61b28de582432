/*
 * Fills the rewards screen from a JSON response. It formats spent, total and current points, adds
 * each history entry to the activity's rewardItems as a RewardEntry, and picks a credits or
 * discount-code adapter for the list. It then shows either the list or an empty view. On error it
 * dismisses the progress dialog and shows a message dialog.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;

import app.core.model.AppConfig;
import app.core.model.RewardEntry;
import app.core.common.adapter.CreditsHistoryAdapter;
import app.core.common.adapter.DiscountCodeAdapter;
import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.PriceUtils;
import com.qualaro.widget.other.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardsResponseCallback implements ResultCallback<JSONObject> {
    final RewardsActivity activity;

    RewardsResponseCallback(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onSuccess(JSONObject rewardsResponse) {
        activity.dismissProgressDialog();

        try {
            // spent_points and total_points are optional and default to "0". current_points and
            // history are required: a missing one throws to the outer catch before any view is
            // set.
            String spentPointsString = "0";
            if (rewardsResponse.has("spent_points")) {
                String spentPoints = rewardsResponse.getString("spent_points");
                // Points arrive as strings and are parsed as floats before formatting, so "12.5"
                // becomes 12.5f. A non-numeric value throws to the outer catch.
                spentPointsString = activity.formatPoints(Float.valueOf(spentPoints).floatValue());
            } else {
                spentPointsString = "0";
            }
            String totalPoints = "0";
            if (rewardsResponse.has("total_points")) {
                String totalPointsValue = rewardsResponse.getString("total_points");
                totalPoints = activity.formatPoints(Float.valueOf(totalPointsValue).floatValue());

            }

            String currentPoints = rewardsResponse.getString("current_points");
            String display = activity.formatPoints(Float.valueOf(currentPoints).floatValue());
            JSONArray array = rewardsResponse.getJSONArray("history");
            // Each entry has its own try, so one malformed entry is skipped and the rest still
            // load. Credits win when both flags are on, and with neither on no entry is added.
            for (int i = 0; i < array.length(); i++) {
                try {
                    if (AppConfig.creditsEnabled) {
                        String customerId = array.getJSONObject(i).getString("customer_id");
                        String creditPoints = array.getJSONObject(i).getString("credits");
                        String usedCredits = array.getJSONObject(i).getString("used_credits");
                        String creditFrom = array.getJSONObject(i).getString("credit_from");
                        String expiryDate = array.getJSONObject(i).getString("expiry_date");
                        String createdDate = array.getJSONObject(i).getString("created_at");
                        String updatedDate = array.getJSONObject(i).getString("updated_at");
                        String deleteDate = array.getJSONObject(i).getString("deleted_at");
                        String comment = array.getJSONObject(i).getString("comment");
                        // Entries are appended to rewardItems, the same list the adapter below
                        // shows and DiscountCodeClickListener indexes by position.
                        activity.rewardItems.add(new RewardEntry(customerId, creditPoints, usedCredits, creditFrom,
                                expiryDate, createdDate, updatedDate, deleteDate, comment));
                    } else if (AppConfig.discountCodesEnabled) {
                        String key = array.getJSONObject(i).getString("code");
                        String value = array.getJSONObject(i).getString("amount");
                        activity.rewardItems.add(new RewardEntry(key, value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (AppConfig.creditsEnabled) {
                CreditsHistoryAdapter adapter = new CreditsHistoryAdapter(activity, activity.rewardItems);
                activity.rewardsListView.setAdapter(adapter);
            } else if (AppConfig.discountCodesEnabled) {
                DiscountCodeAdapter batchDiscountAdapter = new DiscountCodeAdapter(activity, activity.rewardItems);
                activity.rewardsListView.setAdapter(batchDiscountAdapter);
            }

            // Called after setAdapter, so it works with the rows just loaded.
            CustomerIdUtil.resizeListView(activity.rewardsListView);

            // A formatted value longer than four characters, such as "12345", drops the text from
            // 30sp to 22sp.
            if (display.length() > 4) {
                activity.currentPointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            } else {
                activity.currentPointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
            }
            activity.totalPointsText.setText(totalPoints);
            // With discount codes on, the formatted current points are parsed back to a float and
            // shown as a price, so that string must still parse as a number.
            if (AppConfig.discountCodesEnabled)
                activity.currentPointsText.setText(PriceUtils.formatPrice(Float.valueOf(display)));
            else
                activity.currentPointsText.setText(display);
            activity.spentPointsText.setText(spentPointsString);

            // The empty view depends on the whole rewardItems list, not only on the entries from
            // this response.
            if (activity.rewardItems.isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.contentView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        activity.dismissProgressDialog();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.rewardry_response_failed_msg));
    }
}
