/*
 * Opens the link on a tapped notification. It copies the notification's link name, value and type
 * into a new DeeplinkMapping and passes it to the deeplink handler, with "Notification Activity"
 * as the source.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.AdapterView;

import app.core.model.DeeplinkMapping;

import com.qualaro.utils.DeeplinkHandler;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationActivity activity;

    NotificationItemClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DeeplinkMapping deeplinkMapping = new DeeplinkMapping();
        // position indexes activity.notifications directly, so that list must match the rows the
        // list view shows.
        deeplinkMapping.setName(this.activity.notifications.get(position).getLinkName());
        deeplinkMapping.setValue(this.activity.notifications.get(position).getLinkValue());
        deeplinkMapping.setType(this.activity.notifications.get(position).getLinkType());
        DeeplinkHandler.open(this.activity, this.activity, deeplinkMapping, "Notification Activity");
    }
}
