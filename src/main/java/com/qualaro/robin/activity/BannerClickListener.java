/*
 * Handles banner taps. It looks up the tapped entry by position, then logs a "Banner Clicked"
 * analytics event with the entry's type, name and value and the app name. It then opens the
 * entry's deeplink, tagged with "Banner" as the source.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.view.View;

import app.core.model.ApiConfig;
import app.core.model.DeeplinkMapping;

import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.DeeplinkHandler;
import com.qualaro.widget.horizontalview.BannerSlider;

import java.util.List;

import org.json.JSONObject;

public class BannerClickListener implements BannerSlider.OnBannerClickListener {
    final Activity activity;
    /**
     * Raw list whose entries are cast to DeeplinkMapping; the banner position indexes it directly,
     * so its order must match the slider's.
     */
    final List items;

    public BannerClickListener(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBannerClick(View view, int position) {
        {
            DeeplinkMapping item = (DeeplinkMapping) items.get(position);
            JSONObject makeJSONObject = new JSONObject();
            // A failed put is only printed, and the event is still tracked with whatever fields
            // were set.
            try {
                makeJSONObject.put("Type", item.getType());
                makeJSONObject.put("Name", item.getName());
                makeJSONObject.put("Value", item.getValue());
                makeJSONObject.put("App Name", ApiConfig.appName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.track("Banner Clicked", makeJSONObject, activity);
            DeeplinkHandler.open(activity, activity.getApplicationContext(), (DeeplinkMapping) items.get(position), "Banner");
        }
    }
}
