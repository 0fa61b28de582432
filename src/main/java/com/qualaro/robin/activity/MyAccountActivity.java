/*
 * The screen is filled in onResume rather than onCreate, so coming back from login or another
 * screen refreshes it. With no current customer, it opens the account page once, guarded by
 * loginAsked, and finishes on the next resume if still nobody is signed in. Otherwise it shows a
 * greeting and fetches the orders with LatestOrdersCallback. renderOrders turns a list into at
 * most LATEST_ORDERS rows through orderRows, which MyOrdersActivity also uses.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ApiClient;
import app.core.model.CustomerSession;
import app.core.model.Order;

import com.cuffsnlashes.R;
import com.qualaro.utils.Navigator;
import com.qualaro.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in customer's account: the latest orders, a link to all orders, add an address and
 * log out. Without a customer it opens the login screen first, and closes if none signs in.
 */
public class MyAccountActivity extends AppCompatActivity {
    /**
     * The first entries of the fetched list are shown, in the list's own order.
     */
    static final int LATEST_ORDERS = 3;

    TextView nameText;
    TextView emptyText;
    ListView latestOrdersList;
    /**
     * Stops a loop: the first resume without a customer asks for a login, and a later resume still
     * without one closes the screen instead of asking again.
     */
    boolean loginAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        nameText = findViewById(R.id.account_name);
        emptyText = findViewById(R.id.latest_orders_empty);
        latestOrdersList = findViewById(R.id.latest_orders_list);
        findViewById(R.id.view_all_orders_button).setOnClickListener(new MyAccountOrdersClickListener(this));
        findViewById(R.id.add_address_button).setOnClickListener(new MyAccountAddAddressClickListener(this));
        findViewById(R.id.logout_button).setOnClickListener(new MyAccountLogoutClickListener(this));
        // nothing else opens these screens
        findViewById(R.id.rewards_button).setOnClickListener(v -> startActivity(new Intent(this, RewardsActivity.class)));
        findViewById(R.id.wishlist_button).setOnClickListener(v -> startActivity(new Intent(this, WishlistActivity.class)));
        findViewById(R.id.notifications_button).setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomerSession customer = CustomerSession.getCurrent();
        if (customer == null) {
            if (loginAsked) {
                finish();
            } else {
                loginAsked = true;
                Navigator.openAccountPage(this, false, false, "account");
            }
            return;
        }
        // The customer's first name and email fill the account_greeting format.
        nameText.setText(getString(R.string.account_greeting, customer.firstName, customer.email));
        // Orders are fetched again on every resume, with the numeric id passed as a string.
        ApiClient.fetchOrders(String.valueOf(customer.id), new LatestOrdersCallback(this));
    }

    void renderOrders(List<Order> orders) {
        // With 5 orders this is subList(0, 3), with 2 it is (0, 2), and with 0 it is (0, 0), an
        // empty list that shows emptyText.
        List<Order> latest = orders.subList(0, Math.min(LATEST_ORDERS, orders.size()));
        emptyText.setVisibility(latest.isEmpty() ? View.VISIBLE : View.GONE);
        latestOrdersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, orderRows(this, latest)));
    }

    /** One line an order: its name, date, total and payment status. */
    static List<String> orderRows(AppCompatActivity activity, List<Order> orders) {
        List<String> rows = new ArrayList<>();
        for (Order order : orders) {
            rows.add(activity.getString(R.string.order_row_text, order.getOrderName(), order.getCreatedAt(),
                    PriceUtils.formatPrice(order.getTotalPrice()), order.getFinancialStatus()));
        }
        return rows;
    }
}
