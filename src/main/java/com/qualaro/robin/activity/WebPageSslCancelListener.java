/*
 * Dialog button handler for a WebView SSL error that cancels the pending load through the stored
 * handler, whatever button index is passed; the outer client is kept but not used.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WebPageSslCancelListener implements DialogInterface.OnClickListener {
    final WebPageViewClient outer;
    final SslErrorHandler handler;

    WebPageSslCancelListener(WebPageViewClient outer, SslErrorHandler handler) {
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
