package com.qualaro.robin.activity;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cuffsnlashes.R;

/** The web view client of the size chart: a page with a certificate error is not loaded, and a dialog says so. */
public class SslWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        new AlertDialog.Builder(view.getContext()).setMessage(R.string.ssl_cert_issue)
                .setPositiveButton(R.string.continue_button_title, new SslProceedClickListener(this, handler))
                .setNegativeButton(R.string.cancel_button_title, new SslCancelClickListener(this, handler))
                .setCancelable(false).show();
    }
}
