package app.api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Synchronous HTTP calls for ApiClient. Each returns the response's top-level JSON object, or null
 * on an error status, a bad URL, an I/O failure or a body that is not a JSON object.
 */
public class HttpClient {

    /**
     * GET the URL.
     */
    public static JSONObject request(String url) {
        return send(url, null, null, null);
    }

    /**
     * POST the body as JSON.
     */
    public static JSONObject request(String url, JSONObject body) {
        return send(url, body == null ? null : body.toString(), "application/json; charset=UTF-8", null);
    }

    /**
     * POST the body's fields as an application/x-www-form-urlencoded form. Each header entry is
     * sent as a request header.
     */
    public static JSONObject request(String url, JSONObject body, JSONObject headers) {
        String form = "";
        try {
            if (body != null) {
                StringBuilder sb = new StringBuilder();
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(body.get(key).toString(), "UTF-8"));
                }
                form = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return send(url, form, "application/x-www-form-urlencoded; charset=UTF-8", headers);
    }

    /**
     * A null payload makes a GET; anything else a POST with that payload.
     */
    private static JSONObject send(String url, String payload, String contentType, JSONObject headers) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            if (headers != null) {
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    con.setRequestProperty(key, headers.get(key).toString());
                }
            }
            if (payload != null) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", contentType);
                OutputStream out = con.getOutputStream();
                out.write(payload.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = con.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.d("HttpClient", url + " answered " + code);
                return null;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                text.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.d("HttpClient", url + " failed: " + e);
            return null;
        } finally {
            if (con != null) con.disconnect();
        }
    }
}
