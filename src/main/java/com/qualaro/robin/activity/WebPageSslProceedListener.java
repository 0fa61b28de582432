/*
 * On click it calls cancel on the stored SslErrorHandler, whichever button was pressed; the outer
 * client reference is kept but never read.
 */
package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WebPageSslProceedListener implements DialogInterface.OnClickListener {
    final WebPageViewClient outer;
    final SslErrorHandler handler;

    WebPageSslProceedListener(WebPageViewClient outer, SslErrorHandler handler) {
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel(); // a page with an invalid certificate is never loaded
    }
}
