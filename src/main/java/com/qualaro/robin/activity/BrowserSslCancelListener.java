/*
 * Cancel button of the certificate-error dialog: it cancels the SslErrorHandler, so the page with
 * the bad certificate stops loading.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class BrowserSslCancelListener implements DialogInterface.OnClickListener {
    final BrowserActivity.BrowserClient browser;
    final SslErrorHandler handler;

    BrowserSslCancelListener(BrowserActivity.BrowserClient browserClient, SslErrorHandler sslErrorHandler) {
        this.browser = browserClient;
        this.handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
