package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements android.content.DialogInterface.OnClickListener {

    final SslWebViewClient host;
    final SslErrorHandler handler;

    SslProceedClickListener(SslWebViewClient client, SslErrorHandler sslerrorhandler) {
        this.host = client;
        this.handler = sslerrorhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        handler.cancel(); // a page with an invalid certificate is never loaded
    }
}
