/*
 * Wires the layout's home_button to a HomeNavigationClickListener that is handed this activity.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cuffsnlashes.R;

/** The payment failed: a notice, then back home. */
public class OrderFailureActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_failure);
        findViewById(R.id.home_button).setOnClickListener(new HomeNavigationClickListener(this));
    }
}
