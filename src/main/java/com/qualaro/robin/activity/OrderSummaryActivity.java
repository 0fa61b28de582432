/*
 * Builds an Order from the local cart and the session's selected address, then asks the store's
 * checkout endpoint for totals and shipping rates. Picking a rate, removing a coupon or changing
 * the address sends the checkout request again, and the order is replaced with the answer. Placing
 * the order posts the items, coupon, note and rate to place_order. Paying through a gateway clears
 * the cart and the shared order state on success. The static orderNote and discountCode outlive
 * any one instance. The couponPending flag keeps a queued reward code from being applied while a
 * coupon request is in flight.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.GatewayAdapter;
import app.api.ApiClient;
import app.api.ResultCallback;
import app.core.common.adapter.ShippingRateAdapter;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.Order;
import app.core.model.PaymentGateway;
import app.core.model.Product;
import app.core.model.ShippingRate;
import app.core.model.UserAddress;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.PriceUtils;
import com.qualaro.widget.other.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order summary: the cart's items and totals for the chosen address, a shipping rate, a
 * coupon, then the order is placed and paid through one of the store's gateways.
 */
public class OrderSummaryActivity extends AppCompatActivity {

    /**
     * Request code for the address picker; onActivityResult rebuilds the checkout only for this
     * code.
     */
    static final int CHANGE_ADDRESS = 1;

    /**
     * Static, so the note survives across instances. A null note is sent as an empty string, and a
     * successful payment resets it to empty.
     */
    static String orderNote = "";
    /**
     * Static reward code. applyRewardCode clears it before applying it, so it is used at most
     * once, and a successful payment clears it too.
     */
    static String discountCode;

    Order order;
    String source = "";
    /**
     * Sent as "coupon" with every checkout and place_order request. displayOrder overwrites it
     * with the coupon the store echoed back, so later requests send what the store answered.
     */
    String couponCode = "";
    /**
     * True from applyCoupon until resetCouponState runs. While it is set, applyRewardCode applies
     * nothing.
     */
    boolean couponPending;
    boolean pendingCouponRemoval;
    List<PaymentGateway> paymentGateways = new ArrayList<>();
    String gatewayPath;
    GatewayAdapter gatewayAdapter;
    ShippingRateAdapter shippingRateAdapter;
    View shippingLayout;
    ListView shippingListView;
    EditText couponEditText;
    TextView addressText;
    TextView itemsText;
    TextView totalsText;
    TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        // The "source" extra is optional; without it the field stays an empty string.
        source = getIntent().hasExtra("source") ? getIntent().getStringExtra("source") : "";
        shippingLayout = findViewById(R.id.shipping_layout);
        shippingListView = findViewById(R.id.shipping_list);
        couponEditText = findViewById(R.id.coupon_field);
        addressText = findViewById(R.id.address_text);
        itemsText = findViewById(R.id.items_text);
        totalsText = findViewById(R.id.totals_text);
        progressText = findViewById(R.id.progress_text);
        findViewById(R.id.apply_coupon_button).setOnClickListener(v -> applyCoupon(couponEditText.getText().toString().trim(), false));
        findViewById(R.id.remove_coupon_button).setOnClickListener(v -> removeCoupon());
        findViewById(R.id.change_address_button).setOnClickListener(v ->
                startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("source", "order_summary"), CHANGE_ADDRESS));
        findViewById(R.id.pay_button).setOnClickListener(v -> placeOrder());
        findViewById(R.id.coupon_layout).setVisibility(ApiConfig.hideCouponCodeBox ? View.GONE : View.VISIBLE);
        // createCheckout shows the progress text at once, so it has to run after progressText has
        // been found.
        createCheckout();
    }

    /** The checkout address: the customer's choice, set by the address screens (AppConfig's setters). */
    static UserAddress checkoutAddress() {
        // Returns null when there is no customer session. A guest's order then starts without an
        // address, and displayOrder shows the choose-address prompt.
        return CustomerSession.getInstance() == null ? null : CustomerSession.getInstance().selectedAddress;
    }

    void createCheckout() {
        // A fresh Order drops the previous answer's totals and shipping rate. couponCode is left
        // as it is, so requestCheckout sends it again.
        order = new Order();
        order.products = ShopDatabase.getCartItems(MyApplication.getInstance().dbHelper, "");
        order.shippingAddress = checkoutAddress();
        showProgressDialog(getString(R.string.order_summary_loading));
        requestCheckout(new CheckoutCallback(this));
    }

    /** Asks the store for the totals and shipping rates of the order's items, coupon and rate. */
    void requestCheckout(final ResultCallback<Order> callback) {
        // The order is captured now, so the reply is built on the products and address that were
        // sent, even if the activity's order changes before it arrives.
        final Order base = order;
        JSONObject params = new JSONObject();
        // A failing put is only logged; the request still goes out with whatever fields were set.
        try {
            params.put("appid", ApiConfig.appId).put("items", CartActivity.itemsParam(base.products))
                    .put("coupon", couponCode).put("shipping_rate", base.shippingRateHandle == null ? "" : base.shippingRateHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/checkout", params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // The reply becomes a new Order, and only the products and address carry over from
                // base. A field the reply lacks reads as NaN through optDouble, or as an empty
                // string through optString.
                Order o = new Order();
                o.products = base.products;
                o.shippingAddress = base.shippingAddress;
                o.subtotal = (float) json.optDouble("subtotal");
                o.discount = (float) json.optDouble("discount");
                o.shippingPrice = (float) json.optDouble("shipping");
                o.setTotalPrice((float) json.optDouble("total"));
                o.couponCode = json.optString("coupon");
                o.shippingRateHandle = json.optString("shipping_rate");
                JSONArray rates = json.optJSONArray("shipping_rates");
                // A missing shipping_rates array adds no rates.
                for (int i = 0; rates != null && i < rates.length(); i++) {
                    ShippingRate rate = new ShippingRate();
                    rate.handle = rates.optJSONObject(i).optString("handle");
                    rate.price = (float) rates.optJSONObject(i).optDouble("price");
                    o.shippingRates.add(rate);
                }
                callback.onSuccess(o);
            }

            @Override
            public void onError(String error) {
                // The store's own message is replaced with "generic" for every caller.
                callback.onError("generic");
            }
        });
    }

    void displayOrder() {
        UserAddress a = order.shippingAddress;
        // A null address shows the prompt. Otherwise it shows three lines: the name, then street,
        // city and pincode, then the country.
        addressText.setText(a == null ? getString(R.string.choose_address_text)
                : a.getFirstName() + " " + a.getLastName() + "\n" + a.getAddress1() + ", " + a.getCity() + " " + a.getPincode() + "\n" + a.getCountry());
        StringBuilder items = new StringBuilder();
        for (Product p : order.products) {
            // Each line total is the unit selling price times the quantity; for example, quantity
            // 2 at 12.5 shows 25.0 formatted.
            items.append(p.getQuantity()).append(" x ").append(p.getName()).append("  ")
                    .append(PriceUtils.formatPrice(p.getSellingPrice() * p.getQuantity())).append('\n');
        }
        itemsText.setText(items.toString().trim());
        String totals = getString(R.string.order_subtotal_label) + " " + PriceUtils.formatPrice(order.subtotal);
        // The discount line appears only for a positive discount. A missing discount is NaN, and
        // NaN > 0 is false, so it hides the line as well.
        if (order.discount > 0) {
            totals += "\n" + getString(R.string.order_discount_label) + " " + order.couponCode + " -" + PriceUtils.formatPrice(order.discount);
        }
        totals += "\n" + getString(R.string.order_shipping_label) + " " + PriceUtils.formatPrice(order.shippingPrice)
                + "\n" + getString(R.string.order_total_label) + " " + PriceUtils.formatPrice(order.getTotalPrice());
        totalsText.setText(totals);
        // The next request sends the coupon the store echoed, not the text typed in the field.
        couponCode = order.couponCode;
    }

    void refreshTotals() {
        displayOrder();
    }

    void updateTotals() {
        displayOrder();
    }

    /**
     * Unlike the other display wrappers beside it, this one also tries a queued reward code once
     * the totals are shown.
     */
    void refreshSummary() {
        displayOrder();
        applyRewardCode();
    }

    void refreshSummaryView() {
        displayOrder();
    }

    void loadShippingRates() {
        if (ApiConfig.disableShippingMethod) return;
        // The rates from the last checkout answer are handed straight to the callback; no request
        // is made here.
        new ShippingOptionsCallback(this).onSuccess(order.shippingRates);
    }

    /** Picks shipping rate pos, then the store answers the new totals. */
    void selectShippingRate(int pos) {
        // pos indexes the rates of the last answer. The chosen handle goes out as shipping_rate in
        // the new checkout request.
        order.shippingRateHandle = order.shippingRates.get(pos).handle;
        requestCheckout(new ShippingSelectionCallback(this, pos));
    }

    void applyCoupon(String code, boolean silent) {
        // An empty code does nothing, so no progress is shown and couponPending stays unchanged.
        if (code.length() == 0) return;
        couponPending = true;
        showProgressDialog(getString(R.string.order_summary_loading));
        ApiClient.applyCoupon(code, order, new CouponApplyCallback(this, silent, code));
    }

    /** The store took the coupon: the totals are asked again with it. */
    static void updateOrder(final OrderSummaryActivity activity, Order order, final boolean silent) {
        // The code is read from the text field again, so the following checkout sends what the
        // field holds now.
        activity.couponCode = activity.couponEditText.getText().toString().trim();
        // The current address is copied onto the store's order before it replaces the activity's
        // order, because requestCheckout carries the address of the order it starts from.
        order.shippingAddress = activity.order.shippingAddress;
        activity.order = order;
        activity.requestCheckout(new ResultCallback<Order>() {
            @Override
            public void onSuccess(Order result) {
                activity.order = result;
                activity.resetCouponState();
                activity.displayOrder();
                if (!silent) Toast.makeText(activity, activity.getString(R.string.coupon_applied_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                // On failure the coupon is cleared, but the activity keeps the order the store
                // returned for the coupon.
                activity.couponCode = "";
                activity.resetCouponState();
            }
        });
    }

    void removeCoupon() {
        if (couponCode.length() == 0) return;
        pendingCouponRemoval = true;
        // Cleared before the request, so the checkout is sent with an empty coupon.
        couponCode = "";
        showProgressDialog(getString(R.string.order_summary_loading));
        requestCheckout(new CouponRemoveCallback(this, false));
    }

    void resetCouponState() {
        couponPending = false;
        dismissProgress();
    }

    void clearCouponInput() {
        couponEditText.setText("");
    }

    void placeOrder() {
        UserAddress a = order.shippingAddress;
        JSONObject params = new JSONObject();
        try {
            // This sends the same items, coupon and rate as the checkout request, plus the note; a
            // null note or rate handle is sent as an empty string.
            params.put("appid", ApiConfig.appId).put("items", CartActivity.itemsParam(order.products)).put("coupon", couponCode)
                    .put("note", orderNote == null ? "" : orderNote).put("shipping_rate", order.shippingRateHandle == null ? "" : order.shippingRateHandle);
            CartActivity.deliveryParams(params);
            // A signed-in customer sends the customer id, and an address_id only when the address
            // has a non-empty id. A guest sends the address email, and sends neither when there is
            // no address.
            if (CustomerSession.getInstance() != null) {
                params.put("customer_id", CustomerSession.getInstance().customerId);
                if (a != null && a.getId() != null && a.getId().length() > 0) params.put("address_id", a.getId());
            } else if (a != null) {
                params.put("email", a.getEmail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog(getString(R.string.order_summary_loading));
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/place_order", params, new PaymentGatewayCallback(this));
    }

    /** Pays the placed order through the gateway; the store's answer decides the next screen. */
    void pay(PaymentGateway gateway) {
        showProgressDialog(getString(R.string.order_summary_loading));
        // The URL is base, path and "&format=json" joined as they are, so gatewayPath must already
        // carry a query string.
        ApiClient.fetchJson(gateway.baseGatewayUrl + gateway.gatewayPath + "&format=json", new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The cart, the shared order, the reward code and the note are cleared before the
                // success screen opens. finish takes the summary off the stack.
                ShopDatabase.clearCart(MyApplication.getInstance().dbHelper);
                AppConfig.order = null;
                discountCode = null;
                orderNote = "";
                startActivity(new Intent(OrderSummaryActivity.this, OrderSuccessActivity.class));
                finish();
            }

            @Override
            public void onError(String error) {
                // Any error opens the failure screen and finishes, while the cart stays as it was.
                startActivity(new Intent(OrderSummaryActivity.this, OrderFailureActivity.class));
                finish();
            }
        });
    }

    void showErrorMessage(String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.show(this, getString(R.string.title_message_text), message);
        dialog.setListener(new OrderSummaryDialogListener(this));
    }

    void showProgressDialog(String message) {
        // The loader is a plain text view, shown with the message and hidden by hideLoader.
        progressText.setText(message);
        progressText.setVisibility(View.VISIBLE);
    }

    void hideLoader() {
        progressText.setVisibility(View.GONE);
    }

    void dismissProgress() {
        hideLoader();
    }

    void dismissProgressDialog() {
        hideLoader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume retries a queued reward code, for example after coming back from another
        // screen.
        applyRewardCode();
    }

    /** A reward code copied on the rewards screen is applied quietly once a shipping rate is set. */
    void applyRewardCode() {
        // Applies only when every condition holds: the code is non-empty, an order has a non-empty
        // shipping rate, the code differs from couponCode ignoring case, and no coupon request is
        // in flight. For example, discountCode "SAVE10" with couponCode "save10" is skipped, and
        // discountCode is kept.
        if (discountCode != null && discountCode.length() > 0 && order != null && order.shippingRateHandle != null
                && order.shippingRateHandle.length() > 0 && !discountCode.equalsIgnoreCase(couponCode) && !couponPending) {
            String code = discountCode;
            // Cleared before applying, so a resume during the request cannot apply the same code
            // twice.
            discountCode = null;
            couponEditText.setText(code);
            applyCoupon(code, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares references and ignores resultCode. The checkout is rebuilt only when the
        // session's selected address is a different object from the order's; an address edited in
        // place keeps the current order.
        if (requestCode == CHANGE_ADDRESS && checkoutAddress() != order.shippingAddress) {
            createCheckout();
        }
    }
}
