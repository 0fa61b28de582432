/*
 * Runs the cart-to-order flow and the address and rewards screens inside Robolectric against a
 * store opened for each test. setUp switches native checkout on, discount codes and credits off,
 * clears any held discount code and loads a customer with one default address; these are static,
 * so every test starts from the same values whatever an earlier test changed. Cart rows go
 * straight into the database through the application's helper. The tests then build the screens,
 * wait for their background loads by running the main looper, and follow each started Intent into
 * the next screen. Order totals, the order read back from the server and the cart row count check
 * the outcome of each step.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.HttpClient;
import app.api.ResponseParser;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.PaymentGateway;
import app.core.model.Product;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;
import com.qualaro.utils.MyApplication;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, order summary, payment, addresses and rewards against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Helper for the store opened in setUp, closed in tearDown.
     */
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        db = TestServer.openStore("Shopify");
        // Static flags outlive a test, and some tests change them, so they are reset here before
        // each test.
        AppConfig.nativeCheckoutEnabled = true;
        AppConfig.discountCodesEnabled = AppConfig.creditsEnabled = false;
        OrderSummaryActivity.discountCode = null;
        // The customer starts with a single address, a1, as default; the address tests count from
        // this one entry.
        CustomerSession.loadFromJson(new JSONObject("{customer_id:'c1001', email:'jane@example.com', first_name:'Jane',"
                + " addresses:[{id:'a1', first_name:'Jane', address1:'12 Market Street', city:'Springfield', pincode:'62701',"
                + " country:'United States'}], default_address:{id:'a1'}}"));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Rows are stored at the given price with quantity 1 through the application's helper; the
     * cart screen reprices them from the server, as the tests below show.
     */
    private static void addToCart(String id, float price) {
        Product p = new Product();
        p.setProductId(id);
        p.setName("Item " + id);
        p.setSellingPrice(price);
        p.setQuantity(1);
        ShopDatabase.addToCart(p, MyApplication.getInstance().dbHelper);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Takes the activity's next queued start, checks its class and builds that screen from the
     * same Intent, so the extras reach it as the app sent them.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static int cartSize() {
        return ShopDatabase.getCartItems(MyApplication.getInstance().dbHelper, "").size();
    }

    @Test
    public void cartToOrderWithShippingCouponAndPayment() throws Exception {
        addToCart("1001", 24f);
        addToCart("1004", 14f);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart is ready once checkout is enabled, the two delivery options have loaded and a
        // slot is preselected.
        waitFor(() -> cart.checkoutButton.isEnabled() && cart.cartFlag && cart.options.size() == 2 && cart.selectedSlot.length() > 0);
        // With the slot cleared the checkout tap shows the required-slot toast and starts no
        // screen.
        cart.selectedSlot = ""; // the store makes delivery mandatory: no checkout without a slot
        cart.checkoutButton.performClick();
        assertEquals(cart.getString(R.string.delivery_slot_required_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        Object slots = cart.deliverySlotSpinner.getAdapter();
        // Month is zero-based as in DatePicker, so 2031, 0, 6 is 6 January 2031, later stored as
        // 2031-01-06; the slot spinner gets a new adapter for that day, which the wait detects by
        // identity.
        new CartDateSetListener(cart).onDateSet(null, 2031, 0, 6); // a Monday
        waitFor(() -> cart.deliverySlotSpinner.getAdapter() != slots);
        // Option 1 is the Chicago area and slot 2 is 15:00-18:00, as the following wait confirms.
        cart.optionsSpinner.setSelection(1);
        cart.deliverySlotSpinner.setSelection(2);
        cart.noteField.setText("Ring the bell");
        waitFor(() -> "15:00-18:00".equals(cart.selectedSlot) && "Chicago".equals(cart.selectedOption));
        cart.checkoutButton.performClick();
        OrderSummaryActivity summary = follow(cart, OrderSummaryActivity.class);
        // The two items come to 38.00, so the first rate and any other charges add 4.95 to reach
        // 42.95.
        waitFor(() -> "Standard".equals(summary.order.shippingRateHandle));
        assertEquals(42.95f, summary.order.getTotalPrice(), 0.001);

        // Picking shipping row 1 raises the total to 50.50, 12.50 above the items.
        summary.shippingListView.performItemClick(null, 1, 1);
        waitFor(() -> summary.order.shippingPrice > 5);
        assertEquals(50.5f, summary.order.getTotalPrice(), 0.001);

        ((TextView) summary.findViewById(R.id.coupon_field)).setText("WELCOME10");
        summary.findViewById(R.id.apply_coupon_button).performClick();
        waitFor(() -> summary.order.discount > 0);
        // The 3.80 drop equals 10% of the 38.00 items, not of the total with shipping.
        assertEquals(46.7f, summary.order.getTotalPrice(), 0.001);
        ((TextView) summary.findViewById(R.id.coupon_field)).setText("SUMMER21");
        summary.findViewById(R.id.apply_coupon_button).performClick();
        waitFor(() -> summary.getString(R.string.invalid_coupon_message).equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code shows the invalid-coupon toast and leaves the earlier discount and total
        // as they were.
        assertEquals(46.7f, summary.order.getTotalPrice(), 0.001);

        summary.findViewById(R.id.pay_button).performClick();
        // Pay opens a dialog listing gateways; tapping the first pays, the summary finishes into
        // the success screen and the cart is emptied.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gateway_list) != null);
        ListView gateways = ShadowDialog.getLatestDialog().findViewById(R.id.gateway_list);
        gateways.performItemClick(null, 0, 0);
        waitFor(summary::isFinishing);
        follow(summary, OrderSuccessActivity.class);
        assertEquals(0, cartSize());
        // The order read back for this customer carries the area, the date picked above and the
        // note.
        JSONObject placed = HttpClient.request(ApiConfig.baseUrl + "/v3/get_orders?appid=" + ApiConfig.appId + "&customer_id=c1001")
                .getJSONArray("orders").getJSONObject(0);
        assertEquals("Chicago / 2031-01-06 15:00-18:00 / Ring the bell",
                placed.getString("delivery_area") + " / " + placed.getString("delivery_date") + " / " + placed.getString("note"));
    }

    @Test
    public void quantityPastABreakRepricesTheCartAsTheSummary() throws Exception {
        addToCart("1001", 24f);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        // The row view is looked up again on each pass; the child at index 2 raises quantity by
        // one, from 1 to 3, where each unit costs 21.60, so 3 × 21.60 = 64.80.
        for (int i = 0; i < 2; i++) { // + twice: 3 reach the break of $21.60
            ViewGroup quantity = (ViewGroup) ((ViewGroup) ((ViewGroup) cart.cartAdapter.getChildAt(0)).getChildAt(1)).getChildAt(2);
            quantity.getChildAt(2).performClick();
        }
        waitFor(() -> cart.checkoutButton.isEnabled());
        assertEquals("$64.80", cart.totalText.getText().toString());
        // A summary built without extras reads the same cart and shows the same repriced subtotal.
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class).setup().get();
        waitFor(() -> summary.order.subtotal > 0);
        assertEquals(64.8f, summary.order.subtotal, 0.001);
        assertTrue(summary.itemsText.getText().toString().endsWith("$64.80"));
    }

    @Test
    public void unavailableItemIsDroppedAndPricesRefreshed() throws Exception {
        // Stored at 10, item 1001 is repriced to its server price of 24, while 1008 is dropped
        // from the screen and the database with a toast.
        addToCart("1001", 10f);
        addToCart("1008", 8f);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        assertEquals(1, cart.cartItems.size());
        assertEquals(24f, cart.cartItems.get(0).getSellingPrice(), 0.001);
        assertEquals(cart.getString(R.string.cart_products_auto_remove_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartSize());
    }

    @Test
    public void variantRowRefreshesAtItsVariantsPriceAndOpensItsProduct() throws Exception {
        // A variant row: the server price of the variant, 16, replaces the stored 14, and
        // itemTotal gives 2 × 16 = 32.
        Product p = new Product();
        p.setProductId("1004");
        p.setName("Mink Lashes");
        p.setSellingPrice(14f);
        p.setQuantity(2);
        p.setOptionId("Wispy / 15mm");
        p.setOptionValue("100404");
        ShopDatabase.addToCart(p, db);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        assertEquals(16f, cart.cartItems.get(0).getSellingPrice(), 0.001);
        assertEquals(32f, CartActivity.itemTotal(cart.cartItems), 0.001);
        // Tapping the row opens the product by its product id, not its variant id.
        cart.cartAdapter.getChildAt(0).performClick();
        assertEquals("1004", shadowOf(cart).getNextStartedActivity().getStringExtra("productID"));
    }

    @Test
    public void failedPaymentGoesToFailureScreen() throws Exception {
        addToCart("1001", 24f);
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class).setup().get();
        // A gateway with an order id the server does not accept ends in the failure screen, and
        // the cart row stays.
        summary.pay(new PaymentGateway("Card", "/card?orderid=nope", "", ApiConfig.baseUrl + "/pay", "nope"));
        waitFor(summary::isFinishing);
        follow(summary, OrderFailureActivity.class);
        assertEquals(1, cartSize());
    }

    @Test
    public void webCheckoutEndsOnTheSuccessUrl() throws Exception {
        // With native checkout off the checkout button loads a web page whose URL ends with the
        // cart as id:quantity, here 1001:1.
        AppConfig.nativeCheckoutEnabled = false;
        addToCart("1001", 24f);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        cart.checkoutButton.performClick();
        WebView web = cart.findViewById(R.id.checkout_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/cart/1001:1"));
        // The success URL is not intercepted; only once its page finishes does the cart open the
        // success screen and empty the cart.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConfig.storeUrl + ApiConfig.checkoutSuccessUrl)); // the page loads
        shadowOf(web).getWebViewClient().onPageFinished(web, ApiConfig.storeUrl + ApiConfig.checkoutSuccessUrl);
        follow(cart, OrderSuccessActivity.class);
        assertEquals(0, cartSize());
    }

    @Test
    public void pickupStoreChosenInTheCartGetsItsPickupIdBeforeTheWebCheckout() throws Exception {
        // lash-lab's store config turns store pickup and the web checkout on
        ResponseParser.applySettings(HttpClient.request(ApiConfig.baseUrl + "/v1/storedata?appid=lash-lab"), MyApplication.getInstance());
        addToCart("1001", 24f);
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = controller.get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        // The pickup button opens the store list; row 1 is chosen, and pause then resume makes the
        // cart show it on return.
        cart.findViewById(R.id.pickup_store).performClick();
        StoreListActivity stores = follow(cart, StoreListActivity.class);
        ListView list = stores.findViewById(R.id.store_listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1);
        controller.pause().resume();
        assertEquals("Cuffs n Lashes Chicago", ((TextView) cart.findViewById(R.id.pickup_store)).getText().toString());

        cart.checkoutButton.performClick();
        WebView web = cart.findViewById(R.id.checkout_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Before the web checkout the first product of the shared order gets a pickup id made from
        // the store's slug and the selected date.
        String id = AppConfig.order.products.get(0).properties.getString("_ZapietId");
        assertTrue(id, id.startsWith("cuffs-n-lashes-chicago-" + cart.selectedDate));
    }

    @Test
    public void addressMissingAFieldIsRefusedThenAddedAndDeleted() throws Exception {
        // The source extra marks the form as opened from the account screen; countries load in the
        // background.
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, new Intent().putExtra("source", "myaccount")).setup().get();
        waitFor(() -> !add.countries.isEmpty());
        ((TextView) add.findViewById(R.id.address1_field)).setText("9 Elm Road");
        ((TextView) add.findViewById(R.id.pincode_field)).setText("62704");
        // City is still empty, so saving is refused with an alert.
        add.findViewById(R.id.save_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(add.getString(R.string.generic_create_address_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((TextView) add.findViewById(R.id.city_field)).setText("Springfield");
        add.findViewById(R.id.save_button).performClick();
        // Once the city is filled the save goes through and the session's addresses grow from 1 to
        // 2, the new one carrying the selected country.
        waitFor(() -> CustomerSession.getInstance().addresses.size() == 2);
        assertEquals("United States", CustomerSession.getInstance().addresses.get(1).getCountry());

        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // Row 1 is the new address, and its inner child at 1, 1 is the delete control; confirming
        // leaves only a1.
        LinearLayout row = (LinearLayout) list.addressAdapter.getChildAt(1);
        ((LinearLayout) row.getChildAt(1)).getChildAt(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.addresses.size() == 1);
        assertEquals("a1", list.addresses.get(0).getId());
    }

    @Test
    public void deletingTheCheckoutAddressLeavesTheSummaryOnAnother() throws Exception {
        // Two addresses with a2 as default, so the summary starts on a2.
        CustomerSession.loadFromJson(new JSONObject("{customer_id:'c1001', addresses:[{id:'a1'}, {id:'a2'}], default_address:{id:'a2'}}"));
        addToCart("1001", 24f);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.checkoutButton.isEnabled());
        cart.checkoutButton.performClick();
        OrderSummaryActivity summary = follow(cart, OrderSummaryActivity.class);
        summary.findViewById(R.id.change_address_button).performClick();
        Intent change = shadowOf(summary).getNextStartedActivity();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, change).setup().get();
        ((LinearLayout) ((LinearLayout) list.addressAdapter.getChildAt(1)).getChildAt(1)).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.addresses.size() == 1);
        // After a2 is deleted and the address list returns cancelled, the summary falls back to
        // a1, and a new summary built from the cart picks a1 too.
        shadowOf(summary).receiveResult(change, Activity.RESULT_CANCELED, null);
        assertEquals("a1", summary.order.shippingAddress.getId());
        cart.checkoutButton.performClick();
        assertEquals("a1", follow(cart, OrderSummaryActivity.class).order.shippingAddress.getId());

        // The first summary still pays through to the success screen on the remaining address.
        waitFor(() -> "Standard".equals(summary.order.shippingRateHandle));
        summary.findViewById(R.id.pay_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gateway_list) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gateway_list)).performItemClick(null, 0, 0);
        waitFor(summary::isFinishing);
        follow(summary, OrderSuccessActivity.class);
    }

    @Test
    public void rewardCodeTapGoesToCheckout() throws Exception {
        // With discount codes on, tapping a reward stores its code in the static discountCode that
        // the summary reads.
        AppConfig.discountCodesEnabled = true;
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        waitFor(() -> rewards.rewardItems.size() == 2);
        rewards.rewardsListView.performItemClick(null, 0, 0);
        assertEquals("WELCOME-JD", OrderSummaryActivity.discountCode);

        // rewards that can't be loaded: the loading notice goes, and a message says so
        CustomerSession.getInstance().customerId = "c9999";
        // An unknown customer makes the rewards load fail; the alert shows the failure message and
        // the progress view is hidden.
        RewardsActivity failed = Robolectric.buildActivity(RewardsActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(failed.getString(R.string.rewardry_response_failed_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, failed.progressView.getVisibility());
    }
}
