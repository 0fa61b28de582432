/*
 * Removes one saved address once the user confirms. onConfirm reads the address id at the given
 * position in the owning screen's list and posts it, with the app and customer ids, to the store's
 * delete endpoint. AddressDeleteCallback receives that id and position to act on the result.
 */
package com.qualaro.robin.activity;

import app.api.ApiClient;
import app.core.model.ApiConfig;
import app.core.model.CustomerSession;

import com.qualaro.widget.other.ConfirmDialog;

import org.json.JSONObject;

/**
 * Yes on the remove-address question: the store deletes the address at position.
 */
class AddressRemoveConfirmListener implements ConfirmDialog.Listener {
    final AddressDeleteClickListener owner;
    /**
     * Index into activity.addresses; it must still point at the same address when the user
     * confirms.
     */
    final int position;

    AddressRemoveConfirmListener(AddressDeleteClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        MyAddressActivity activity = owner.activity;
        JSONObject params = new JSONObject();
        try {
            // If building the parameters throws, the trace is printed and the request is still
            // sent with whatever was set.
            params.put("appid", ApiConfig.appId).put("customer_id", CustomerSession.getInstance().customerId)
                    .put("id", activity.addresses.get(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/address/delete", params, new AddressDeleteCallback(activity, activity.addresses.get(position).getId(), position));
    }

    @Override
    public void onCancel() {
    }
}
