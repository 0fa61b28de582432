/*
 * Renders the "html" extra in a JavaScript-enabled WebView under the toolbar title. The loader
 * view stays up until handlePageFinished hides it and reveals the WebView. Both web clients are
 * given this activity, which is how they can reach those methods.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

/** An HTML document ("html", e.g. a blog article) under its "title"; its links open in the app. */
public class HTMLActivity extends AppCompatActivity {
    boolean webViewLoaded;
    WebView webView;
    View loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        String title = getIntent().getStringExtra("title");
        // A missing title becomes an empty toolbar title, not null.
        CustomerIdUtil.setToolbarTitle(this, title == null ? "" : title);
        loader = findViewById(R.id.html_loader);
        webView = (WebView) findViewById(R.id.html_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HtmlWebViewClient(this));
        webView.setWebChromeClient(new HtmlWebChromeClient(this));
        // The base and history URLs are null, so the string is loaded as given and decoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }

    void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loader before showing the page, so the two are never visible together.
     */
    void handlePageFinished() {
        hideLoader();
        showWebView();
    }
}
