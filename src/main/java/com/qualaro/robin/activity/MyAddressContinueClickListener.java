/*
 * Handles the address screen's continue button according to activity.source. From "cart", the
 * chosen address is saved in AppConfig and the order summary opens; with no choice, a warning
 * alert is shown. From "order_summary", the chosen address is saved and the screen returns
 * RESULT_OK with address_changed set; with no choice, nothing happens. Any other source just
 * closes the screen.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import app.core.model.AppConfig;

import com.cuffsnlashes.R;

class MyAddressContinueClickListener implements View.OnClickListener {
    final MyAddressActivity activity;

    MyAddressContinueClickListener(MyAddressActivity myAddressActivity) {
        this.activity = myAddressActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null source makes equals throw; the catch only logs it, so the click then has no
            // effect.
            if (activity.source.equals("cart")) {
                // selectedPosition stays -1 until MyAddressSelectionListener records a tap on an
                // address.
                if (activity.selectedPosition != -1) {
                    AppConfig.getInstance().setSelectedAddress(activity.addresses.get(activity.selectedPosition));
                    Intent intent = new Intent(activity, OrderSummaryActivity.class);
                    activity.startActivity(intent);
                } else {
                    Resources resources = activity.getResources();
                    String title = resources.getString(R.string.popup_title_warning);
                    String message = resources.getString(R.string.choose_address_text);
                    activity.showAlert(title, message);
                }
            } else if (activity.source.equals("order_summary")) {
                if (activity.selectedPosition != -1) {
                    AppConfig.getInstance().setSelectedAddress(activity.addresses.get(activity.selectedPosition));
                    // Only a flag goes into the result; the address itself travels through
                    // AppConfig's selected address.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("address_changed", true);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
