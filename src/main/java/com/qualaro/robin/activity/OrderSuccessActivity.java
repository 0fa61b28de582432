/*
 * Shows the placed order's number, read from the shared AppConfig order id, and sends the customer
 * home from the continue button. The back key is routed to the same home navigation instead of the
 * default back handling.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.core.model.AppConfig;

import com.cuffsnlashes.R;
import com.qualaro.utils.Navigator;

/** The order was placed: its number, then back to shopping. */
public class OrderSuccessActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        String orderId = AppConfig.getInstance().orderId;
        ((TextView) findViewById(R.id.order_number)).setText(orderId == null ? "" : getString(R.string.order_number_label) + " " + orderId);
        findViewById(R.id.continue_button).setOnClickListener(new OrderSuccessClickListener(this));
    }

    void onContinueClick() {
        Navigator.openHome(this, false);
    }

    @Override
    public void onBackPressed() {
        onContinueClick();
    }
}
