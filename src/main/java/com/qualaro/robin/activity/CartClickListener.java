/*
 * Handles a toolbar cart tap. When the menu JSON has a "cart" entry, that entry becomes a
 * DeeplinkMapping and is opened through DeeplinkHelper with source "toolbar"; otherwise
 * CartActivity is started from HomeActivity. Any exception, such as a "cart" value that is not a
 * JSON object, is printed and the tap has no effect.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.model.DeeplinkMapping;

import com.qualaro.utils.DeeplinkHelper;

import org.json.JSONObject;

class CartClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;
    final JSONObject menuJson;
    /**
     * activity and context are both passed to DeeplinkHelper, and context also builds the fallback
     * CartActivity intent.
     */
    final Activity activity;
    final Context context;

    CartClickListener(HomeActivity homeActivity, JSONObject menuJson, Activity activity, Context context) {
        this.homeActivity = homeActivity;
        this.menuJson = menuJson;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            if (menuJson.has("cart")) {
                DeeplinkMapping deeplinkMapping = new DeeplinkMapping(menuJson.getJSONObject("cart"));
                DeeplinkHelper.open(activity, context, deeplinkMapping, "toolbar");
            } else {
                Intent cartIntent = new Intent(context, CartActivity.class);
                homeActivity.startActivity(cartIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
