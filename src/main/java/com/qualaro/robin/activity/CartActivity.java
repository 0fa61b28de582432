/*
 * Shows the cart from the local database at once, then asks the store for current prices, with
 * checkout disabled until hideProgress. Delivery area, date and slot, pickup store and related
 * products each appear only when their AppConfig flag is on, and their listeners write the
 * selection fields read at checkout. checkout builds an Order into AppConfig.order, then opens the
 * native login, address or summary screen chosen by the customer session, or starts the web
 * checkout methods below. The web checkout splits the order into pendingItems, builds a store cart
 * URL for each part and ends in the web view, whose completion clears the cart and whose cancel
 * resets it.
 */
package com.qualaro.robin.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.ResultCallback;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.Order;
import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.PriceUtils;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.verticallist.cart.CartListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: the items of the cart database, refreshed from the store; delivery area, date and slot
 * where the store turns them on; a note; related products; checkout, natively (login, address,
 * order summary) or in the store's web checkout.
 */
public class CartActivity extends AppCompatActivity {

    /**
     * Replaced by each loadCart; the Order built at checkout holds this same list as its products.
     */
    List<Product> cartItems = new ArrayList<>();
    List<Product> suggestedItems = new ArrayList<>();
    CartListView cartAdapter;
    View checkoutButton;
    /**
     * Set when the web checkout starts and cleared when it is cancelled.
     */
    boolean checkoutPending;
    TextView totalText;
    View emptyView;
    View contentView;
    EditText noteField;
    WebView webView;

    List<String> options = new ArrayList<>();
    View optionsLayout;
    Spinner optionsSpinner;
    /**
     * Delivery area sent with the order; stays empty when no area is chosen.
     */
    String selectedOption = "";
    /**
     * Only while this is true does checkout refuse to proceed without a delivery slot.
     */
    boolean cartFlag;

    List<String> deliverySlots = new ArrayList<>();
    View deliverySlotLayout;
    Spinner deliverySlotSpinner;
    TextView dateText;
    DatePickerDialog dateDialog;
    DatePicker datePicker;
    /**
     * Reset to zero each time the date field opens the picker.
     */
    int dateRetryCount;
    boolean dateChanged;
    /**
     * The chosen day as yyyy-MM-dd, also the day whose slots were last requested.
     */
    String selectedDate = "";
    String selectedSlot = "";

    boolean sequentialCheckout;
    /**
     * Per-vendor parts of the web checkout order; empty means the next loadCheckout must split the
     * order again.
     */
    List<Order> pendingItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        cartAdapter = findViewById(R.id.cart_list);
        checkoutButton = findViewById(R.id.checkout_button);
        totalText = findViewById(R.id.cart_total);
        emptyView = findViewById(R.id.empty_cart);
        contentView = findViewById(R.id.cart_content);
        noteField = findViewById(R.id.note_field);
        webView = findViewById(R.id.checkout_webview);
        optionsLayout = findViewById(R.id.options_layout);
        optionsSpinner = findViewById(R.id.options_spinner);
        deliverySlotLayout = findViewById(R.id.slot_layout);
        deliverySlotSpinner = findViewById(R.id.slot_spinner);
        dateText = findViewById(R.id.delivery_date);

        cartAdapter.setOnCartItemActionListener(new CartItemListener(this));
        optionsSpinner.setOnItemSelectedListener(new CartSpinnerSelectionListener(this));
        deliverySlotSpinner.setOnItemSelectedListener(new CartDeliverySlotSelectionListener(this));
        noteField.setVisibility(AppConfig.orderNoteEnabled ? View.VISIBLE : View.GONE);
        checkoutButton.setOnClickListener(v -> checkout());

        if (AppConfig.deliveryAreaEnabled) {
            // Two callbacks go with the request: CartSpinnerCallback and CartFlagCallback.
            ApiClient.fetchDeliveryAreas(new CartSpinnerCallback(this), new CartFlagCallback(this));
        }
        if (AppConfig.deliverySlotEnabled) {
            Calendar today = Calendar.getInstance();
            dateDialog = new DatePickerDialog(this, new CartDateSetListener(this), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            datePicker = dateDialog.getDatePicker();
            // The picker starts today, and its minimum date keeps earlier days from being chosen.
            datePicker.setMinDate(today.getTimeInMillis());
            dateText.setVisibility(View.VISIBLE);
            dateText.setOnClickListener(v -> {
                dateRetryCount = 0;
                dateDialog.show();
            });
            // Today's slots are requested right away, so the field shows a date before the user
            // picks one.
            updateDateList(today);
        }
        if (AppConfig.zapietEnabled) {
            findViewById(R.id.pickup_store).setVisibility(View.VISIBLE);
            findViewById(R.id.pickup_store).setOnClickListener(v -> startActivity(new Intent(this, StoreListActivity.class)));
        }
        // Runs last, after every view and listener above is in place.
        loadCart();
    }

    /** Shows the pickup store chosen in StoreListActivity. */
    @Override
    protected void onResume() {
        super.onResume();
        // A negative index means no pickup store has been chosen yet.
        if (StoreListActivity.selectedIndex >= 0) {
            ((TextView) findViewById(R.id.pickup_store)).setText(pickupStoreName());
        }
    }

    static String pickupStoreName() {
        // Reads the static store list at selectedIndex, so the caller must first check that the
        // index is not negative.
        return StoreListActivity.storeList.stores.get(StoreListActivity.selectedIndex).getName();
    }

    /** The cart database's items, shown at once, then refreshed from the store. */
    void loadCart() {
        cartItems = ShopDatabase.getCartItems(MyApplication.getInstance().dbHelper, "");
        cartAdapter.update(cartItems, suggestedItems, this);
        // An empty cart stops here, before the price and related-product requests, which read its
        // items.
        if (refreshEmptyState()) return;
        refreshPrices();
        if (AppConfig.crossSellEnabled) {
            findViewById(R.id.related_layout).setVisibility(View.VISIBLE);
            // Related products are asked for the first cart item only.
            ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/related_products?appid=" + ApiConfig.appId + "&productid=" + cartItems.get(0).getId(),
                    new RelatedProductsCallback(this, (ProgressWheel) findViewById(R.id.related_wheel), (FrameLayout) findViewById(R.id.related_layout),
                            (LinearLayout) findViewById(R.id.related_row), (HorizontalRecyclerView) findViewById(R.id.related_list)));
        }
    }

    /** The store's prices of the items, for their quantities: CartUpdateCallback applies the quantity breaks. */
    void refreshPrices() {
        // The local prices are shown first; the store's reply replaces them later.
        updateTotals();
        checkoutButton.setEnabled(false);
        StringBuilder ids = new StringBuilder();
        for (Product p : cartItems) {
            // Comma-separated ids: a row with variant v1 and a row without a variant from product
            // p2 give "v1,p2".
            ids.append(ids.length() > 0 ? "," : "").append(variantId(p));
        }
        ApiClient.fetchProductsById(ids.toString(), new CartUpdateCallback(this));
    }

    /** True when the cart is empty: the empty notice shows instead of the cart. */
    boolean refreshEmptyState() {
        boolean empty = cartItems.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
        return empty;
    }

    void updateTotals() {
        totalText.setText(PriceUtils.formatPrice(itemTotal(cartItems)));
    }

    static float itemTotal(List<Product> items) {
        float total = 0;
        for (Product p : items) {
            // A null quantity counts as one: 2.50 × 3 plus 4.00 with no quantity gives 11.50.
            total += p.getSellingPrice() * (p.getQuantity() == null ? 1 : p.getQuantity());
        }
        return total;
    }

    /** A cart row's chosen variant id, or its product id where it has none. */
    static String variantId(Product p) {
        // An empty option value counts as none, so the product id is used instead.
        return p.getOptionValue() != null && p.getOptionValue().length() > 0 ? p.getOptionValue() : p.getId();
    }

    /** "id:quantity,..." of the given items, the chosen variant where there is one. */
    static String itemsParam(List<Product> items) {
        StringBuilder s = new StringBuilder();
        for (Product p : items) {
            // For the rows above with quantities 3 and none, the result is "v1:3,p2:1".
            s.append(s.length() > 0 ? "," : "").append(variantId(p)).append(':').append(p.getQuantity() == null ? 1 : p.getQuantity());
        }
        return s.toString();
    }

    /** The cart order's delivery area, and its date and slot, as the order requests send them. */
    static JSONObject deliveryParams(JSONObject params) throws JSONException {
        Order cart = AppConfig.getOrder();
        // Fills the given object in place and returns it; with no order set, the parameters are
        // returned unchanged.
        return cart == null ? params : params.put("delivery_area", cart.deliveryArea).put("delivery_date", cart.pickupDate);
    }

    void updateDateList(Calendar calendar) {
        // Locale.US keeps the digits and separators the same on every device, so the date sent to
        // the slot request does not depend on the device language.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        dateText.setText(selectedDate);
        ApiClient.fetchDeliverySlots(selectedDate, new CartDeliveryDateCallback(this, calendar));
    }

    void hideProgress() {
        checkoutButton.setEnabled(true);
    }

    void checkout() {
        // An empty selectedSlot means none was chosen; the slot is demanded only when both the
        // flag and the feature are on.
        if (cartFlag && AppConfig.deliverySlotEnabled && selectedSlot.length() == 0) {
            Toast.makeText(this, R.string.delivery_slot_required_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The note goes straight through CartNoteCallback before the order is built.
        new CartNoteCallback(this).onSuccess(noteField.getText().toString());
        Order order = new Order();
        order.products = cartItems;
        order.deliveryArea = selectedOption;
        // Date and slot are joined by a space; with no slot, trim drops the trailing space, and
        // with neither the value is empty.
        order.pickupDate = (selectedDate + " " + selectedSlot).trim();
        AppConfig.order = order;
        if (!AppConfig.nativeCheckoutEnabled) {
            // The button stays disabled and the flag set until the web checkout is cancelled or
            // completed.
            checkoutPending = true;
            checkoutButton.setEnabled(false);
            new CartDeliveryCallback(this, order).onSuccess(order.pickupDate);
            return;
        }
        CustomerSession customer = CustomerSession.getInstance();
        Intent intent;
        // No customer session means the user must log in first.
        if (customer == null) {
            intent = new Intent(this, LoginActivity.class);
        } else if (customer.selectedAddress != null || customer.addresses.contains(customer.defaultAddress)) {
            if (customer.selectedAddress == null) AppConfig.getInstance().setAddress(customer.defaultAddress);
            intent = new Intent(this, OrderSummaryActivity.class);
        } else if (customer.addresses.size() > 0) {
            intent = new Intent(this, MyAddressActivity.class);
        } else {
            intent = new Intent(this, NewAddressActivity.class).putExtra("userDetail", "New User");
        }
        startActivity(intent.putExtra("source", "cart"));
    }

    // ---- web checkout: pickup date, Zapiet, discount code, checkout URL, web view

    /** The pickup service gives an id for the chosen store and pickup date; without a store the order goes on without one. */
    void checkZapiet(Order order) {
        // The pickup id is requested only when the feature is on and a store is chosen; otherwise
        // the callback runs at once with an empty id.
        if (AppConfig.zapietEnabled && StoreListActivity.selectedIndex >= 0) {
            ApiClient.fetchPickupId(pickupStoreName(), order.pickupDate, new ZapietIdCallback(this, order));
        } else {
            new ZapietIdCallback(this, order).onSuccess("");
        }
    }

    void checkDiscountCode(Order order) {
        String code = OrderSummaryActivity.discountCode;
        // With no code, the coupon request and CartReadyCallback are skipped and the checkout
        // loads directly.
        if (code == null || code.length() == 0) {
            loadCheckout(order);
            return;
        }
        ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/coupon?appid=" + ApiConfig.appId + "&code=" + code, new DiscountCodeCallback(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String discountCode) {
                order.couponCode = discountCode;
                new CartReadyCallback(CartActivity.this, order).onSuccess(discountCode);
            }

            @Override
            public void onError(String error) {
                // A failed coupon check does not stop checkout: it continues with an empty code,
                // and order.couponCode keeps its earlier value.
                new CartReadyCallback(CartActivity.this, order).onSuccess("");
            }
        }));
    }

    /** Multi-vendor stores check out one vendor at a time. */
    void loadCheckout(Order order) {
        // The split happens only on a fresh checkout; calls that continue a split reuse the
        // existing parts.
        if (pendingItems.isEmpty()) {
            sequentialCheckout = AppConfig.multiVendorCheckoutEnabled;
            for (Product p : order.products) {
                Order part = null;
                for (Order o : pendingItems) {
                    // When not sequential, every existing part matches, so all items fall into one
                    // order. When sequential, an item joins the last part whose first item has the
                    // same vendor, and String.valueOf lets null vendors match as "null". Items
                    // from vendors A, B, A give two parts: [A, A] and [B].
                    if (!sequentialCheckout || String.valueOf(o.products.get(0).getVendor()).equals(String.valueOf(p.getVendor()))) part = o;
                }
                if (part == null) {
                    part = new Order();
                    // Each part carries the coupon of the whole order.
                    part.couponCode = order.couponCode;
                    part.products = new ArrayList<>();
                    pendingItems.add(part);
                }
                part.products.add(p);
            }
            // The first part is checked out first; the others stay in pendingItems for
            // loadCheckout(int).
            order = pendingItems.get(0);
        }
        // The shop domain takes priority over the store URL when it is non-empty.
        String domain = ApiConfig.shopDomain.length() > 0 ? ApiConfig.shopDomain : ApiConfig.storeUrl;
        // The store's cart path with the items, for example domain + "/cart/v1:3,p2:1".
        StringBuilder url = new StringBuilder(domain + "/cart/" + itemsParam(order.products));
        if (order.couponCode.length() > 0) url.append("?discount=").append(order.couponCode);
        JSONObject params = new JSONObject();
        try {
            // deliveryParams fills params in place, so its return value is not needed.
            deliveryParams(params.put("appid", ApiConfig.appId).put("items", itemsParam(order.products)).put("coupon", order.couponCode)
                    .put("note", OrderSummaryActivity.orderNote));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/checkout", params, new ShopifyCheckoutCallback(this, new CartCheckoutCallback(this), url));
    }

    void loadCheckout(int index) {
        // Continues an existing split: pendingItems must already hold at least index + 1 parts.
        loadCheckout(pendingItems.get(index));
    }

    void zapietScheduleSlot(ResultCallback callback) {
        // Hands the callback the current slot synchronously; an empty string means none was
        // chosen.
        callback.onSuccess(selectedSlot);
    }

    void submitAndLaunchWebView(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new CartWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    void onCheckoutComplete() {
        // The local cart is emptied and the screen finished, so back cannot return to the old
        // items.
        ShopDatabase.clearCart(MyApplication.getInstance().dbHelper);
        startActivity(new Intent(this, OrderSuccessActivity.class));
        finish();
    }

    void onCheckoutCancelled() {
        checkoutPending = false;
        webView.setVisibility(View.GONE);
        // Clearing the parts makes the next checkout split the current cart again.
        pendingItems.clear();
        checkoutButton.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // While the web checkout is showing, back cancels it rather than leaving the cart.
        if (webView.getVisibility() == View.VISIBLE) {
            onCheckoutCancelled();
        } else {
            super.onBackPressed();
        }
    }
}
