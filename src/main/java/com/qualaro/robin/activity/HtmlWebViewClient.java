/*
 * Web client for the HTML screen. It reports finished pages to the activity and answers
 * certificate errors with a dialog. It sends every navigation through the app's deeplink handler
 * rather than loading it in the view.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cuffsnlashes.R;
import com.qualaro.utils.DeeplinkHandler;

import java.net.URI;

class HtmlWebViewClient extends WebViewClient {
    final HTMLActivity activity;

    HtmlWebViewClient(HTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The activity is notified before the default page-finished handling runs.
        this.activity.handlePageFinished();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.ssl_cert_issue);
        builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        // A page with an invalid certificate is never loaded; the dialog tells the user so
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Older overload: URI.create throws on malformed text; that exception is printed, and the load
     * is still suppressed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            DeeplinkHandler.open(URI.create(url), this.activity, this.activity, "Product Description", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView the app handled the URL, so the view never navigates on
        // its own.
        return true;
    }

    /**
     * Request-based overload. The version check holds wherever this overload is invoked, and new
     * URI can throw URISyntaxException, which the catch below prints.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DeeplinkHandler.open(new URI(request.getUrl().toString()), this.activity, this.activity, "Product Description", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
