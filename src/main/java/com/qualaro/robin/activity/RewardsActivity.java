/*
 * Builds the rewards screen and requests the customer's rewards from the server, leaving the
 * response to RewardsResponseCallback. The request carries the app id and the encoded customer id.
 * formatPoints and dismissProgressDialog are helpers for filling the views once an answer arrives.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ApiClient;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.RewardEntry;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The customer's points: current, total and spent, and the history (store credits, or reward
 * discount codes that a tap copies for checkout).
 */
public class RewardsActivity extends AppCompatActivity {

    List<RewardEntry> rewardItems = new ArrayList<>();
    ListView rewardsListView;
    TextView currentPointsText;
    TextView totalPointsText;
    TextView spentPointsText;
    View emptyView;
    View contentView;
    View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        rewardsListView = findViewById(R.id.rewards_list);
        currentPointsText = findViewById(R.id.current_points);
        totalPointsText = findViewById(R.id.total_points);
        spentPointsText = findViewById(R.id.spent_points);
        emptyView = findViewById(R.id.rewards_empty);
        contentView = findViewById(R.id.rewards_content);
        progressView = findViewById(R.id.progress_text);
        // Rows react to taps only when discount codes are enabled in AppConfig.
        if (AppConfig.discountCodesEnabled) {
            rewardsListView.setOnItemClickListener(new DiscountCodeClickListener(this));
        }
        // Without a session the id is empty; if encoding throws, the unencoded id is sent as it
        // is.
        String customerId = CustomerSession.getInstance() == null ? "" : CustomerSession.getInstance().customerId;
        try {
            customerId = CustomerIdUtil.encode(customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/rewards?appid=" + ApiConfig.appId + "&customer_id=" + customerId,
                new RewardsResponseCallback(this));
    }

    /**
     * Whole values lose their decimals and others keep two, always with a dot because of
     * Locale.US: 12.0 gives "12" and 12.5 gives "12.50". Values beyond int range fail the equality
     * after the cast, so they get two decimals.
     */
    String formatPoints(float points) {
        return String.format(Locale.US, points == (int) points ? "%.0f" : "%.2f", points);
    }

    void dismissProgressDialog() {
        progressView.setVisibility(View.GONE);
    }
}
