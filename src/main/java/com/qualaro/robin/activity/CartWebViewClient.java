/*
 * Watches the cart WebView's finished page loads and detects checkout outcomes by substring match
 * against the configured success and cancel URLs. In sequential mode each success advances
 * pageIndex, then either loads the next pending item's checkout or, after the last one, reports
 * completion; otherwise a single success completes checkout. A certificate error cancels the load
 * and builds a continue/cancel dialog whose two listeners receive the SSL handler.
 */
package com.qualaro.robin.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.model.ApiConfig;

import com.cuffsnlashes.R;

/**
 * This is the web view client for the cart screen.
 * This is what checks redirects to determine when checkout has been successful or failed.
 */
class CartWebViewClient extends WebViewClient {
    final CartActivity activity;
    /**
     * Count of successful checkout pages; starts at 0 and grows by one per success URL in
     * sequential mode.
     */
    int pageIndex;

    CartWebViewClient(CartActivity activity) {
        super();
        this.pageIndex = 0;
        this.activity = activity;
    }

    /**
     * Returning false lets the WebView load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // contains, not equals, so a success URL with extra path or query text appended still
        // counts.
        if (url.contains(ApiConfig.checkoutSuccessUrl)) {
            if (activity.sequentialCheckout) {
                pageIndex++;
                // Example: with 3 pending items, the first two successes bring pageIndex to 1 and
                // 2 and load checkouts 1 and 2; the third makes it 3 and completes.
                if (pageIndex == activity.pendingItems.size()) {
                    activity.onCheckoutComplete();
                } else {
                    activity.loadCheckout(pageIndex);
                }
            } else {
                activity.onCheckoutComplete();
            }

        } else if (url.contains(ApiConfig.checkoutCancelUrl)) {
            activity.onCheckoutCancelled();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        handler.cancel(); // Don't load pages with an invalid certificate
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.ssl_cert_issue);
        // The continue and cancel listeners both receive the same handler that was just cancelled
        // above.
        builder.setPositiveButton(activity.getResources().getString(R.string.continue_button_title), new CartSslProceedListener(this, handler));
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel_button_title), new
                SslCancelListener(this, handler));

    }
}
