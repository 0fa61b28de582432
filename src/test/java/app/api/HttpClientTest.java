/*
 * Tests HttpClient and ApiClient against a local HTTP server started fresh for each test. The
 * server echoes the request method and body back as JSON and answers 404 for the path /missing.
 * The tests check the GET and form POST results, the null result on an error status, and that
 * fetching delivery areas returns null when the server never replies.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import app.core.model.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is placed into the JSON unescaped, so it must contain no quotes or
            // backslashes. Form-encoded bodies meet this.
            byte[] out = ("{\"method\":\"" + ex.getRequestMethod() + "\",\"body\":\"" + body + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void returnsTheJsonOfEachRequestForm() throws Exception {
        assertEquals("GET", HttpClient.request(url + "/ok").getString("method"));
        // Passing a JSONObject makes the request a form POST. The expected body shows that "+" is
        // encoded as %2B and "@" as %40.
        JSONObject form = HttpClient.request(url + "/ok", new JSONObject().put("email", "a+b@x.com"), null);
        assertEquals("POST", form.getString("method"));
        assertEquals("email=a%2Bb%40x.com", form.getString("body"));
    }

    @Test
    public void returnsNullOnAnErrorStatus() {
        assertNull(HttpClient.request(url + "/missing"));
    }

    @Test
    public void deliveryAreasGiveUpOnAServerThatStalls() throws Exception {
        // This handler accepts the request but never responds, so the client has to give up by
        // itself.
        server.createContext("/deliveryareas", ex -> { }); // takes the request, never answers
        // Sets a static field, so every later call that reads ApiConfig.baseUrl uses this server
        // until it is changed.
        ApiConfig.baseUrl = url;
        Future<JSONObject> areas = Executors.newSingleThreadExecutor().submit(ApiClient.DeliveryAreasTask::fetchAreasJson);
        // The 40-second limit keeps the test from hanging. The task must return null within that
        // time.
        assertNull(areas.get(40, TimeUnit.SECONDS));
    }
}
