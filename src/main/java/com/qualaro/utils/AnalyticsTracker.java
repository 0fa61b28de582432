package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.model.CustomerSession;
import app.core.model.Product;

import org.json.JSONObject;

/**
 * Event tracking for the store's analytics tool. No analytics SDK is part of the app, so events are
 * written to the log, tagged with the tool named in the "Analytics" preferences.
 */
public class AnalyticsTracker {

    static String tool = "";

    /**
     * Reads the tool that the store settings saved in the "Analytics" preferences. An
     * empty tool turns tracking off.
     */
    public static void init(Context context, MyApplication app) {
        SharedPreferences prefs = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
        tool = prefs.getString("Analytics", "");
        if (tool.length() > 0) {
            Log.d("AnalyticsTracker", "tracking with " + tool);
        }
    }

    public static void trackEvent(String event, JSONObject properties, Context context) {
        if (tool.length() > 0) {
            Log.d("AnalyticsTracker", tool + ": " + event + (properties == null ? "" : " " + properties));
        }
    }

    public static void track(String event, JSONObject properties, Context context) {
        trackEvent(event, properties, context);
    }

    public static void trackScreen(String screen) {
        trackEvent("Screen Viewed", properties("Screen", screen), null);
    }

    public static void trackLogin(Activity activity) {
        CustomerSession customer = CustomerSession.getCurrent();
        trackEvent("Logged In", properties("Email", customer == null ? "" : customer.email), activity);
    }

    public static void trackRemoveFromCart(Product product) {
        trackEvent("Removed From Cart", properties("Name", product.getName()), null);
    }

    private static JSONObject properties(String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
