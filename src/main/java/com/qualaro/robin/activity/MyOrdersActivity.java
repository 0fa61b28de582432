/*
 * Shows a customer's order history. onCreate finds the progress, empty-notice and list views and
 * then asks ApiClient.fetchOrders for the orders of the "customerId" extra, handing a
 * MyOrdersCallback that holds this screen; dismissProgress hides the spinner and showOrders fills
 * the list.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.api.ApiClient;
import app.core.model.Order;

import com.cuffsnlashes.R;

import java.util.List;

/** All past orders of the customer in the "customerId" extra, or a notice when there are none. */
public class MyOrdersActivity extends AppCompatActivity {
    View progressView;
    View emptyView;
    ListView ordersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        progressView = findViewById(R.id.orders_progress);
        emptyView = findViewById(R.id.orders_empty);
        ordersList = findViewById(R.id.orders_list);
        // The views are found before this call, so they are in place by the time a reply is
        // handled.
        ApiClient.fetchOrders(getIntent().getStringExtra("customerId"), new MyOrdersCallback(this));
    }

    void dismissProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * An empty list shows the notice and sets an adapter with no rows; otherwise the notice is
     * hidden. MyAccountActivity.orderRows builds the row texts.
     */
    static void showOrders(MyOrdersActivity activity, List<Order> orders) {
        activity.emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        activity.ordersList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                MyAccountActivity.orderRows(activity, orders)));
    }
}
