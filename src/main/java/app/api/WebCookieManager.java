/*
 * Bridges java.net cookie handling to the Android WebView cookie store. get returns the WebView
 * cookie string for a URL as a single Cookie header. put writes each Set-Cookie or Set-Cookie2
 * header value back for that URL. The superclass receives a null store, and getCookieStore throws
 * UnsupportedOperationException, so cookies are reached only through get and put.
 */
package app.api;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebCookieManager extends CookieManager {

    private android.webkit.CookieManager cookies;

    public WebCookieManager(CookieStore store, CookiePolicy cookiePolicy) {
        super(null, cookiePolicy);
        this.cookies = android.webkit.CookieManager.getInstance();
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders)
            throws IOException {
        // get rejects null arguments with an exception, while put returns silently on them.
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        }

        String url = uri.toString();

        Map<String, List<String>> cookieMap = new HashMap<>();
        String cookie = cookies.getCookie(url);
        // When the URL has no cookie, an empty map is returned and no Cookie header is sent.
        if (cookie != null) {
            cookieMap.put("Cookie", Arrays.asList(new String[]{cookie}));
        }

        return cookieMap;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders)
            throws IOException {
        if (uri == null || responseHeaders == null) {
            return;
        }

        String url = uri.toString();
        for (String headerKey : responseHeaders.keySet()) {

            // Header names are matched case-insensitively. The null key, which HttpURLConnection
            // uses for the status line, is skipped.
            if (headerKey == null ||
                    !(headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase("Set-Cookie"))) {
                continue;
            }

            // Each header value is stored separately against the full request URL.
            for (String headerValue : responseHeaders.get(headerKey)) {
                cookies.setCookie(url, headerValue);
            }
        }
    }

    @Override
    public CookieStore getCookieStore() {
        throw new UnsupportedOperationException();
    }
}
