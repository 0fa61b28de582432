/*
 * Robolectric tests for the account and orders screens. They cover logging in from My Account, the
 * latest orders shown after a resume, the full order list with its empty and error states, and
 * logging out. CustomerSession is static and is cleared before each test. waitFor fails the test
 * itself on a timeout.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.UserAddress;
import app.storage.Prefs;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** My account and my orders against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Before
    public void setUp() throws Exception {
        // The server platform and ApiConfig.platform are set to match, and the session is cleared,
        // so each test starts logged out.
        TestServer.use("Shopify");
        ApiConfig.platform = "Shopify";
        CustomerSession.clear();
    }

    /**
     * Up to 200 passes of an idle and a 50 ms sleep, about 10 s in all. The assertion at the end
     * makes a timeout fail here with "timed out" rather than at some later line.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Uses the item's toString, so callers check for a substring such as an order number.
     */
    private static String row(ListView list, int n) {
        return list.getAdapter().getItem(n).toString();
    }

    @Test
    public void accountLogsInThenShowsLatestOrdersAndOpensThem() throws Exception {
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class).setup();
        // With no session, setup already made MyAccountActivity start LoginActivity, so the intent
        // is read without waiting.
        Intent toLogin = shadowOf(account.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.email_edittext)).setText("jane@example.com");
        ((TextView) login.findViewById(R.id.user_password)).setText("lashes123");
        login.findViewById(R.id.login_button).performClick();
        // Login finishes asynchronously. The wait ends once CustomerSession holds a customer.
        waitFor(() -> CustomerSession.getCurrent() != null);

        // Pausing and resuming makes the account screen load again, now with a session, which
        // fills the latest orders list.
        account.pause().resume();
        ListView latest = account.get().findViewById(R.id.latest_orders_list);
        waitFor(() -> latest.getAdapter() != null);
        assertEquals(1, latest.getAdapter().getCount());
        assertTrue(row(latest, 0).contains("#1001"));

        account.get().findViewById(R.id.view_all_orders_button).performClick();
        Intent toOrders = shadowOf(account.get()).getNextStartedActivity();
        // The customer id travels as an extra, and MyOrdersActivity is built from that intent.
        assertEquals("c1001", toOrders.getStringExtra("customerId"));
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, toOrders).setup().get();
        ListView all = orders.findViewById(R.id.orders_list);
        waitFor(() -> all.getAdapter() != null);
        assertTrue(row(all, 0).contains("#1001"));
        // Once orders load, both the progress view and the empty notice are hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.orders_progress).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.orders_empty).getVisibility());

        account.get().findViewById(R.id.add_address_button).performClick();
        Intent toAddress = shadowOf(account.get()).getNextStartedActivity();
        assertEquals(NewAddressActivity.class.getName(), toAddress.getComponent().getClassName());
        // The source extra marks the address screen as opened from My Account.
        assertEquals("myaccount", toAddress.getStringExtra("source"));
    }

    @Test
    public void customerWithoutOrdersSeesTheEmptyNotice() throws Exception {
        // For a customer with no orders the adapter is still set, with zero rows, and the empty
        // notice is shown.
        Activity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                new Intent().putExtra("customerId", "c1002")).setup().get();
        ListView all = orders.findViewById(R.id.orders_list);
        waitFor(() -> all.getAdapter() != null);
        assertEquals(0, all.getAdapter().getCount());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.orders_empty).getVisibility());

        // orders that can't be loaded: the loading notice goes, and a message says so
        Activity failed = Robolectric.buildActivity(MyOrdersActivity.class,
                new Intent().putExtra("customerId", "c9999")).setup().get();
        // For a customer whose orders fail to load, an alert shows the error message and the
        // progress view is hidden.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(failed.getString(R.string.orders_error_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.orders_progress).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAndLeaves() throws Exception {
        // A session, a saved password and a selected address are set up first, so logout has three
        // things to clear.
        CustomerSession.loadFromJson(new JSONObject().put("customer_id", "c1001").put("email", "jane@example.com"));
        Prefs.putString("CustomerPassword", "lashes123");
        AppConfig.getInstance().setSelectedAddress(new UserAddress());
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Logout runs synchronously. All four checks follow without waiting: no session, no
        // checkout address, an empty password pref, and the activity finishing.
        account.findViewById(R.id.logout_button).performClick();
        assertNull(CustomerSession.getCurrent());
        assertNull(OrderSummaryActivity.checkoutAddress());
        assertEquals("", Prefs.getString("CustomerPassword"));
        assertTrue(account.isFinishing());
    }
}
