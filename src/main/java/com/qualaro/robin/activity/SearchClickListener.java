/*
 * Handles a toolbar search tap the same way CartClickListener handles the cart button. A "search"
 * entry in the menu JSON is opened as a DeeplinkMapping through DeeplinkHelper with source
 * "toolbar"; otherwise SearchActivity is started from HomeActivity.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.model.DeeplinkMapping;

import com.qualaro.utils.DeeplinkHelper;

import org.json.JSONObject;

class SearchClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;
    final JSONObject menuJson;
    /**
     * activity is passed to DeeplinkHelper together with context, and context also builds the
     * fallback SearchActivity intent.
     */
    final Activity activity;
    final Context context;

    SearchClickListener(HomeActivity homeActivity, JSONObject menuJson, Activity activity, Context context) {
        this.homeActivity = homeActivity;
        this.menuJson = menuJson;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a "search" value that is not a JSON object, is printed and the
        // tap has no effect.
        try {
            if (menuJson.has("search")) {
                DeeplinkMapping deeplinkMapping = new DeeplinkMapping(menuJson.getJSONObject("search"));
                DeeplinkHelper.open(activity, context, deeplinkMapping, "toolbar");
            } else {
                Intent searchIntent = new Intent(context, SearchActivity.class);
                homeActivity.startActivity(searchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
