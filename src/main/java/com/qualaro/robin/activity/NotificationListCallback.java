/*
 * Stores fetched notifications on the activity and shows them; a failed fetch is ignored and
 * leaves the previous list in place.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

import java.util.List;

class NotificationListCallback implements ResultCallback<List> {
    final NotificationActivity activity;

    NotificationListCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List result) {
        {
            activity.notifications = result;
            activity.showNotifications();
        }
    }

    @Override
    public void onError(String msg) {
        // no-op
    }
}
