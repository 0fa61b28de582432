/*
 * Negative-button handler for the certificate error dialog in CartWebViewClient; a click tells the
 * SslErrorHandler to cancel loading the page with the bad certificate.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final CartWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(CartWebViewClient cartWebViewClient, SslErrorHandler sslErrorHandler) {
        super();
        client = cartWebViewClient;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
