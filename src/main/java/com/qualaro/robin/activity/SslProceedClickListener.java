/*
 * Dialog button handler holding the same client and handler pair as SslCancelClickListener; its
 * click calls cancel on the stored SslErrorHandler, so both handlers end the SSL error the same
 * way.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements android.content.DialogInterface.OnClickListener {

    final SslWebViewClient host;
    final SslErrorHandler handler;

    SslProceedClickListener(SslWebViewClient client, SslErrorHandler handler) {
        this.host = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel(); // a page with an invalid certificate is never loaded
    }
}
