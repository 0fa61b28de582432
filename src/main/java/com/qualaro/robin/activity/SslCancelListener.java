package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Negative button of the certificate warning dialog. It cancels the pending SSL error handler, so
 * the page is not loaded.
 */
class SslCancelListener implements DialogInterface.OnClickListener {
    final CartWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(CartWebViewClient cartwebviewclient, SslErrorHandler sslerrorhandler) {
        super();
        client = cartwebviewclient;
        handler = sslerrorhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        handler.cancel();
    }
}
