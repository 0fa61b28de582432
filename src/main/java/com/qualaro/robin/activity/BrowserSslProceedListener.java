/*
 * Positive button of the certificate-error dialog: like the cancel button, it calls cancel on the
 * SslErrorHandler it was given.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class BrowserSslProceedListener implements DialogInterface.OnClickListener {
    final BrowserActivity.BrowserClient browser;
    final SslErrorHandler handler;

    BrowserSslProceedListener(BrowserActivity.BrowserClient browserClient, SslErrorHandler sslErrorHandler) {
        this.browser = browserClient;
        this.handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel(); // a page with an invalid certificate is never loaded
    }
}
