/*
 * Checks that Navigator.open sends each DeeplinkMapping type to its screen with the right extras.
 * Every route is opened with the source home, and the intent is read from the activity's shadow.
 */
package com.qualaro.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.model.DeeplinkMapping;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private static Intent route(String type, String value) throws Exception {
        // A fresh activity for each call means the next started intent belongs only to this link.
        // The mapping's name becomes the title extra for collections.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeeplinkMapping link = new DeeplinkMapping(new JSONObject().put("type", type).put("value", value).put("name", "Sale"));
        Navigator.open(activity, activity, link, "home");
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(String screen, Intent intent) {
        assertEquals("com.qualaro.robin.activity." + screen, intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("source"));
    }

    @Test
    public void sendsEachLinkTypeToItsScreenWithItsExtras() throws Exception {
        Intent i = route("product", "1001");
        assertScreen("ProductDetailsActivity", i);
        assertEquals("1001", i.getStringExtra("productID"));
        // A numeric value goes into productID, while a non-numeric one such as a handle goes into
        // product_handle.
        assertEquals("gold-cuffs", route("product", "gold-cuffs").getStringExtra("product_handle"));

        i = route("collection", "c1");
        assertScreen("SearchResultsActivity", i);
        assertEquals("c1", i.getStringExtra("collection_id"));
        assertEquals("Sale", i.getStringExtra("title"));

        i = route("page", "summer");
        assertScreen("HomeActivity", i);
        assertEquals("summer", i.getStringExtra("page_handle"));

        i = route("url", "http://127.0.0.1/terms");
        assertScreen("BrowserActivity", i);
        assertEquals("http://127.0.0.1/terms", i.getStringExtra("url"));

        i = route("search", "lashes");
        assertScreen("SearchResultsActivity", i);
        assertEquals("lashes", i.getStringExtra("query"));
        // An empty search opens the search screen instead of results.
        assertScreen("SearchActivity", route("search", ""));

        assertScreen("CartActivity", route("cart", ""));
    }
}
