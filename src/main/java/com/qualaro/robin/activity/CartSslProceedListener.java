/*
 * Dialog click listener that resumes a WebView load held by an SSL error: it calls proceed on the
 * stored handler whatever button index is passed.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CartSslProceedListener implements DialogInterface.OnClickListener {
    final CartWebViewClient outer;
    final SslErrorHandler handler;

    CartSslProceedListener(CartWebViewClient outer, SslErrorHandler handler) {
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
