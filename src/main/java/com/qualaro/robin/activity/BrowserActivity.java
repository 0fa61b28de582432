/*
 * Loads the page passed as the "url" extra into a WebView with JavaScript on, under a toolbar
 * title from the "title" extra. When the page has a certificate error, BrowserClient shows a
 * dialog whose two buttons each hand the platform's SslErrorHandler to a listener that settles the
 * load.
 */
package com.qualaro.robin.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

/** An external page ("url") in an in-app browser, under its "title". */
public class BrowserActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        String title = getIntent().getStringExtra("title");
        // A missing title extra becomes an empty title rather than null.
        CustomerIdUtil.setToolbarTitle(this, title == null ? "" : title);
        webView = (WebView) findViewById(R.id.browser_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Keeps links in the browser; a page with a certificate error is not loaded, and a dialog says so. */
    class BrowserClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The dialog cannot be dismissed without a button, so one of the two listeners always
            // receives the handler.
            new AlertDialog.Builder(BrowserActivity.this).setMessage(R.string.ssl_cert_issue)
                    .setPositiveButton(getString(R.string.continue_button_title), new BrowserSslProceedListener(this, handler))
                    .setNegativeButton(getString(R.string.cancel_button_title), new BrowserSslCancelListener(this, handler))
                    .setCancelable(false).show();
        }
    }
}
