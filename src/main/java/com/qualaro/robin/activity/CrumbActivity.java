package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cuffsnlashes.R;

/** A page with a breadcrumb bar ("title") and a close button. */
public class CrumbActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crumb);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.crumb_title)).setText(title == null ? "" : title);
        findViewById(R.id.crumb_close).setOnClickListener(new FinishClickListener(this));
    }
}
