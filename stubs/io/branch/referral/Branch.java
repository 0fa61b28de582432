// Stand-in for the Branch deep-link service (a remote service): a session always opens with no link clicked.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.Collections;

import org.json.JSONObject;

public class Branch {
    private static final Branch instance = new Branch();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getInstance(Context context) {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        callback.onInitFinished(new JSONObject(Collections.singletonMap("+clicked_branch_link", false)), null);
        return true;
    }
}
