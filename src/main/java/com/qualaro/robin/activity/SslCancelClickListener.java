package com.qualaro.robin.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final SslWebViewClient host;
    final SslErrorHandler handler;

    SslCancelClickListener(SslWebViewClient client, SslErrorHandler sslerrorhandler) {
        this.host = client;
        this.handler = sslerrorhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        handler.cancel();
    }
}
