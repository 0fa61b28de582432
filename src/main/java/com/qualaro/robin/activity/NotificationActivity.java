/*
 * Fetches the store's notifications through NotificationListCallback, which is handed this
 * activity. showNotifications renders the notifications list as two-line rows, so the list must be
 * filled before it runs. Taps are handled by NotificationItemClickListener, which is also handed
 * this activity.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.api.ApiClient;
import app.core.model.Banner;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The store's notifications from the server, each title over its message; a tap opens the notification's link. */
public class NotificationActivity extends AppCompatActivity {
    /**
     * Only read in this class, by showNotifications.
     */
    List<Banner> notifications = new ArrayList<>();
    ListView notificationListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        CustomerIdUtil.setToolbarTitle(this, getString(R.string.title_notifications));
        notificationListView = (ListView) findViewById(R.id.notification_list);
        notificationListView.setOnItemClickListener(new NotificationItemClickListener(this));
        ApiClient.fetchNotifications(new NotificationListCallback(this));
    }

    void showNotifications() {
        // The map keys must match the from array below; each banner's link name becomes the top
        // line and its message the line beneath.
        List<Map<String, String>> rows = new ArrayList<>();
        for (Banner notification : notifications) {
            Map<String, String> row = new HashMap<>();
            row.put("title", notification.getLinkName());
            row.put("message", notification.getMessage());
            rows.add(row);
        }
        // The whole adapter is rebuilt on each call; row i is notifications entry i, so a tap's
        // position indexes the same list.
        notificationListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] {"title", "message"}, new int[] {android.R.id.text1, android.R.id.text2}));
    }
}
