package com.cuffsnlashes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.qualaro.utils.MyApplication;

import app.api.HttpClient;
import app.api.ResponseParser;
import app.core.model.ApiConfig;
import app.storage.DbHelper;

/** Starts the stand-in store server (stubs/server) on a free port of 127.0.0.1, once per platform and JVM. */
public final class TestServer {
    private static final Map<String, String> urls = new HashMap<>();

    private TestServer() {
    }

    /** Points ApiConfig.baseUrl at a running server for the platform and returns its URL. */
    public static synchronized String use(String platform) throws Exception {
        String url = urls.get(platform);
        if (url == null) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StoreServer.java", "0", platform).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            Matcher m = Pattern.compile("at (http://127\\.0\\.0\\.1:\\d+)").matcher(out.readLine());
            if (!m.find()) throw new IllegalStateException("store server did not start");
            url = m.group(1);
            urls.put(platform, url);
            new Thread(() -> out.lines().forEach(l -> { })).start(); // drain the request log
        }
        ApiConfig.baseUrl = url;
        return url;
    }

    /** As the splash does: the platform's server, its store config applied, the app's database. */
    public static DbHelper openStore(String platform) throws Exception {
        use(platform);
        MyApplication app = MyApplication.getInstance();
        ResponseParser.applySettings(HttpClient.request(ApiConfig.baseUrl + "/v1/storedata?appid=" + ApiConfig.appId), app);
        return app.dbHelper = new DbHelper(app);
    }
}
