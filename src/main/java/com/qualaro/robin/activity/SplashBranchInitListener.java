/*
 * Handles the result of Branch initialization for the splash screen. When a Branch link was
 * clicked, it stores the target URI, taking app_url before $canonical_url, and stores $og_title as
 * deeplinkSource. If the splash screen has already navigated, it opens the deep link at once,
 * clears parsedUri and finishes. Otherwise the stored values stay on the activity for later use.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import com.qualaro.utils.Navigator;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.net.URI;

import org.json.JSONObject;

class SplashBranchInitListener implements Branch.BranchReferralInitListener {
    final SplashScreenActivity activity;

    SplashBranchInitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {

        Log.d("BRANCH", "Init finished");
        if (error == null) {
            try {
                // getBoolean throws when the flag is absent; that exception and any URI syntax
                // error are caught and logged, and fields already set keep their values.
                if (referringParams.getBoolean("+clicked_branch_link")) {
                    if (referringParams.has("app_url")) {
                        activity.parsedUri = new URI(referringParams.getString("app_url"));

                    } else if (referringParams.has("$canonical_url")) {
                        activity.parsedUri = new URI(referringParams.getString("$canonical_url"));
                    }
                    activity.deeplinkSource = referringParams.optString("$og_title");
                    if (activity.navigated) {
                        Log.i("BRANCH SDK", "Delayed deeplinking done");
                        Navigator.openDeepLink(activity.parsedUri, activity, activity, "Deeplink", activity.deeplinkSource);
                        activity.parsedUri = null;
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.i("BRANCH SDK", error.getMessage());
        }
    }
}
