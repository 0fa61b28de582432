/*
 * Watches the page's console output for two marker messages. One marks the page as loaded and
 * swaps the loader for the web view; the other closes the screen.
 */
package com.qualaro.robin.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class HtmlWebChromeClient extends WebChromeClient {
    final HTMLActivity activity;

    HtmlWebChromeClient(HTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // Matching ignores case, and any other message falls through to the default handling
            // only.
            if (consoleMessage.message().equalsIgnoreCase("vjr_webview_loaded")) {
                this.activity.webViewLoaded = true;
                this.activity.hideLoader();
                this.activity.showWebView();
            } else if (consoleMessage.message().equalsIgnoreCase("vjr_webview_closed")) {
                this.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
