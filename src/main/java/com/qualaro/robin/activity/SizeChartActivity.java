/*
 * Shows a size chart from the size_chart extra in a web view whose certificate errors go to
 * SslWebViewClient.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.cuffsnlashes.R;

/** The product's size chart (extra size_chart): a page address, or HTML. */
public class SizeChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_chart);
        findViewById(R.id.size_chart_back).setOnClickListener(new SizeChartBackClickListener(this));
        String chart = getIntent().getStringExtra("size_chart");
        WebView web = findViewById(R.id.size_chart_web);
        web.setWebViewClient(new SslWebViewClient());
        // Text starting with http, which covers https, is loaded as an address. Any other text is
        // rendered as HTML with no base URL, and a missing extra leaves the view blank.
        if (chart != null && chart.startsWith("http")) {
            web.loadUrl(chart);
        } else if (chart != null) {
            web.loadDataWithBaseURL(null, chart, "text/html", "UTF-8", null);
        }
    }
}
