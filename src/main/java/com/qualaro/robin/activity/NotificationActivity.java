package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.api.ApiClient;
import app.core.model.Banner;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;

import java.util.ArrayList;
import java.util.List;

/** The store's notifications from the server; a tap opens the notification's link. */
public class NotificationActivity extends AppCompatActivity {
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
        List<String> titles = new ArrayList<>();
        for (Banner notification : notifications) {
            titles.add(notification.getLinkName());
        }
        notificationListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
