/*
 * Robolectric tests that follow the app's launch flow. Each test builds SplashScreenActivity or a
 * later screen, reads the intent it starts, and builds the next screen from that intent: preview
 * search, client profile, store list, error notices and deep links. ApiConfig and Prefs are
 * static, and the tests change them, so setUp puts them back before every test. Much of the work
 * finishes on other threads and is posted back, so await and next poll the main looper until a
 * condition holds.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.HttpClient;
import app.core.model.ApiConfig;
import app.storage.Prefs;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that start the app: splash, preview, client profile, and the store list. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPreviewTest {

    /**
     * Turns preview mode off, removes any saved APP_ID and points TestServer back at the default
     * platform. Without this, a test that sets preview mode or an app id would change the launch
     * path of the tests after it.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.use("StoreHippo");
        ApiConfig.previewMode = false;
        Prefs.remove("APP_ID");
    }

    /**
     * Polls up to 200 times. Each pass moves the main looper's virtual clock on by 50 ms and also
     * sleeps 50 ms of real time. In the worst case that is about 10 s of each. It never fails on a
     * timeout; the caller's assertions report it instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // runs delayed posts too
            // idleFor only moves the looper's virtual clock, so this real sleep is what gives
            // worker threads time to finish and post their results.
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted after the final check, including when the condition
        // already held on the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen the activity starts. */
    private static Intent next(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so the first non-null one is kept. If nothing starts in
        // time, this returns null and a later component() call throws.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * setup() runs create, start and resume with the given intent, so the splash logic has already
     * started when this returns.
     */
    private static Activity splash(Intent intent) {
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private static String component(Intent intent) {
        // Only explicit intents carry a component, so every intent checked here must name its
        // target class.
        return intent.getComponent().getClassName();
    }

    @Test
    public void launchLoadsTheStoreAndOpensHome() throws Exception {
        // A plain MAIN launch with preview mode off goes straight to home and leaves ApiConfig
        // holding the app id and platform the server answered with.
        Intent home = next(splash(new Intent(Intent.ACTION_MAIN)));
        assertEquals(HomeActivity.class.getName(), component(home));
        assertEquals("cuffs-demo", ApiConfig.appId);
        assertEquals("StoreHippo", ApiConfig.platform);
    }

    @Test
    public void previewFindsAnAppOpensItsProfileAndLaunchesIt() throws Exception {
        // With preview mode on, the splash screen opens PreviewActivity instead of home, and that
        // intent is used to build the search screen.
        ApiConfig.previewMode = true;
        Intent toPreview = next(splash(new Intent(Intent.ACTION_MAIN)));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        ListView list = preview.findViewById(R.id.srch_list);
        ((EditText) preview.findViewById(R.id.search_edit_txt)).setText("Lash Lab"); // two words: the request encodes them
        // Results arrive asynchronously. Each row combines the app name with a category in
        // parentheses.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("Lash Lab (Lash studio shop)", list.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, list.getVisibility()); // the suggestions stay shown after the text change
        // Picking the first suggestion saves that app's id under APP_ID before the profile screen
        // starts.
        list.performItemClick(null, 0, 0);
        Intent toProfile = next(preview);
        assertEquals(ClientProfileActivity.class.getName(), component(toProfile));
        assertEquals("lash-lab", Prefs.getString("APP_ID"));

        // The profile fills the name field asynchronously, so the test waits for non-empty text.
        ClientProfileActivity profile = Robolectric.buildActivity(ClientProfileActivity.class, toProfile).setup().get();
        TextView name = profile.findViewById(R.id.client_name_textview);
        await(() -> name.getText().length() > 0);
        assertEquals("Lash Lab", name.getText().toString());
        // Launch goes back through SplashScreenActivity. Giving that intent to a fresh splash then
        // reaches home with the picked app id.
        profile.findViewById(R.id.client_launch_button).performClick();
        Intent launch = next(profile);
        assertEquals(SplashScreenActivity.class.getName(), component(launch));
        assertEquals(HomeActivity.class.getName(), component(next(splash(launch))));
        assertEquals("lash-lab", ApiConfig.appId);

        // logging out forgets the app and goes back to the search
        profile.findViewById(R.id.client_logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm button's handler before the test checks that APP_ID is empty and
        // that the profile starts PreviewActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Prefs.getString("APP_ID"));
        assertEquals(PreviewActivity.class.getName(), component(next(profile)));
    }

    @Test
    public void aShopifyAppOpensOnceItsPasscodeIsTyped() throws Exception {
        // Uses a different platform. For this one, picking an app asks for a four-digit passcode
        // typed one digit per box.
        TestServer.use("Shopify");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent()).setup().get();
        ListView list = preview.findViewById(R.id.srch_list);
        ((EditText) preview.findViewById(R.id.search_edit_txt)).setText("Lash Lab");
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        EditText[] boxes = {preview.passcode1Text, preview.passcode2Text, preview.passcode3Text, preview.passcode4Text};
        // substring(i, i + 1) takes one character per box: 8, 7, 6 and 5 go into boxes 0 to 3.
        for (int i = 0; i < 4; i++) {
            boxes[i].setText("8765".substring(i, i + 1));
        }
        boxes[3].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)); // a key pressed in the last box
        boxes[3].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        // A correct passcode opens the profile. The assertNull after it checks that no second
        // start was queued.
        assertEquals(ClientProfileActivity.class.getName(), component(next(preview)));
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void storeListFiltersAsTheUserTypesAndReturnsTheChoice() throws Exception {
        // Built without an intent. The store adapter is filled asynchronously, so the test waits
        // for it.
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.store_listview);
        await(() -> list.getAdapter() != null);
        // The full count is kept so that the later check, more than one store, shows the filter
        // really narrowed the list.
        int all = list.getAdapter().getCount();
        ((EditText) activity.findViewById(R.id.store_search_field)).setText("Chicago");
        assertEquals(1, list.getAdapter().getCount());
        // Tapping a row finishes the activity. The chosen position is left in the static
        // selectedIndex, which is read against the static storeList.
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals("Cuffs n Lashes Chicago", StoreListActivity.storeList.stores.get(StoreListActivity.selectedIndex).getName());
        assertTrue(all > 1);
    }

    @Test
    public void anInvalidStoreIdSendsThePreviewBackToTheSearch() throws Exception {
        // Preview mode with an app id the server does not know. The splash returns to the search,
        // shows the enter-valid-id toast and finishes itself.
        ApiConfig.previewMode = true;
        ApiConfig.appId = "no-such-app";
        Activity activity = splash(new Intent().putExtra("preview", false));
        Intent back = next(activity);
        assertEquals(PreviewActivity.class.getName(), component(back));
        assertEquals(activity.getString(R.string.enter_valid_storeid_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkAnInactiveStoreAndMaintenanceEachShowTheirNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the splash show the no-internet dialog instead of loading
        // the store.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity activity = (SplashScreenActivity) splash(new Intent(Intent.ACTION_MAIN));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.internet_unavailable_message), message());

        // The store data is fetched directly so that variants of it can be passed to
        // applySplashData. Each variant is a fresh copy made through toString, because put changes
        // the object: without the copy, isActive false would carry into the maintenance case.
        JSONObject store = HttpClient.request(ApiConfig.baseUrl + "/v1/storedata?appid=cuffs-demo");
        activity.applySplashData(new JSONObject(store.toString()).put("isActive", false));
        // An inactive store replaces the no-internet dialog with one showing the maintenance
        // message.
        await(() -> !message().equals(app.getString(R.string.internet_unavailable_message)));
        assertEquals(app.getString(R.string.maintanence_message), message());
        activity.applySplashData(new JSONObject(store.toString()).put("maintenanceMode", true));
        String title = app.getString(R.string.popup_title_message);
        // Maintenance mode shows the same message as an inactive store, so the test waits on the
        // dialog title, which is what tells the two apart.
        await(() -> title.equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        assertEquals(title, shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(app.getString(R.string.maintanence_message), message());
        // None of the three notices starts another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Casts the latest dialog to AlertDialog; this throws if no dialog has been shown yet.
     */
    private static String message() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void deepLinksAndNotificationsOpenTheirTarget() throws Exception {
        // A VIEW link whose path is /products/ followed by a handle opens product details with
        // that handle as an extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/products/gold-cufflinks"));
        Intent product = next(splash(link));
        assertEquals(ProductDetailsActivity.class.getName(), component(product));
        assertEquals("gold-cufflinks", product.getStringExtra("product_handle"));
        // With a single slash the URI has no host, and the handle is still taken from the path.
        Intent noHost = new Intent(Intent.ACTION_VIEW, Uri.parse("https:/products/gold-cufflinks"));
        assertEquals("gold-cufflinks", next(splash(noHost)).getStringExtra("product_handle"));

        // A push-style intent with name, type and value extras routes by type; the type cart opens
        // CartActivity, here with an empty value.
        Intent push = new Intent().putExtra("name", "Sale").putExtra("type", "cart").putExtra("value", "");
        assertEquals(CartActivity.class.getName(), component(next(splash(push))));
    }
}
