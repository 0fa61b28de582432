/*
 * Handles the country-list response for the address form. It stores the parsed countries on the
 * activity and picks which country to preselect. When the list is empty, it hides the country row
 * instead. Errors are ignored, so the form keeps whatever country state it already had.
 */
package com.qualaro.robin.activity;

import android.view.View;

import app.core.model.ApiConfig;
import app.api.ResultCallback;
import app.api.ResponseParser;

import org.json.JSONObject;

class AddressLoadCallback implements ResultCallback<JSONObject> {
    final NewAddressActivity activity;

    AddressLoadCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        {
            activity.countries = ResponseParser.parseCountries(result);
            if (activity.countries.size() > 0) {
                // Preselect order: the edited address's country, then the default if forced, then
                // a name already on the activity, then a non-empty default, then the first
                // country. E.g. no edited address, flag off, empty name and empty default gives
                // the first list entry.
                if (NewAddressActivity.editAddress != null) {
                    activity.setCountry(NewAddressActivity.editAddress.getCountry());
                } else if (ApiConfig.useDefaultCountry) {
                    activity.setCountry(ApiConfig.defaultCountry);
                } else if (activity.countryName.length() > 0) {
                    activity.setCountry(activity.countryName);
                } else if (ApiConfig.defaultCountry.length() > 0) {
                    activity.setCountry(ApiConfig.defaultCountry);
                } else {
                    activity.setCountry(activity.countries.get(0).getName());
                }
            } else {
                activity.countryLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // no-op
    }
}
