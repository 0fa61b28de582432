/*
 * Stores the current_points value of a JSON result in the CustomerSession singleton as a float. A
 * missing key, unparseable text or null result is only printed and leaves the stored points
 * unchanged. Errors are ignored.
 */
package app.api;

import android.annotation.SuppressLint;

import app.core.model.CustomerSession;

import org.json.JSONObject;

final class PointsCallback implements ResultCallback<JSONObject> {

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(JSONObject result) {
        try {
            String strPoints = result.getString("current_points");
            CustomerSession.getInstance().points = Float.parseFloat(strPoints);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
    }

}
