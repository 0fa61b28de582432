/*
 * Dialog button handler for an SSL error prompt: clicking it cancels the pending SSL error through
 * the stored handler, so the WebView does not load the page.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final SslWebViewClient host;
    final SslErrorHandler handler;

    SslCancelClickListener(SslWebViewClient client, SslErrorHandler handler) {
        this.host = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
