/*
 * Tags the order with a returned id by setting a "_ZapietId" property on the product at the cart's
 * last index. Progress is then hidden and checkout moves on to checkDiscountCode. An error skips
 * the tagging but continues the same way.
 */
package com.qualaro.robin.activity;

import android.util.Log;

import app.core.model.Order;
import app.api.ResultCallback;

import org.json.JSONObject;

class ZapietIdCallback implements ResultCallback {
    final CartActivity activity;
    final Order order;

    ZapietIdCallback(CartActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(Object result) {
        handleZapietId((String)result);
    }

    public void handleZapietId (String id) {
        try {
            // An empty id leaves the order untouched.
            if (id.length() > 0) {
                // The product index is cartItems.size() - 1, so three cart items tag
                // order.products.get(2). If that lookup or the put throws, the exception is
                // printed and the flow still continues.
                if (order.products.get(activity.cartItems.size() - 1).properties != null) {
                    order.products.get(activity.cartItems.size() - 1).properties.put("_ZapietId", id);
                } else {
                    // A product with no properties gets a new JSON object holding only this id.
                    // Existing properties keep their other keys and gain or overwrite "_ZapietId".
                    JSONObject properties = new JSONObject().put("_ZapietId", id);
                    order.products.get(activity.cartItems.size() - 1).properties = properties;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        activity.hideProgress();
        activity.checkDiscountCode(order);
    }

    @Override
    public void onError(String error) {
        Log.e("Zapiet", error);
        activity.hideProgress();
        activity.checkDiscountCode(order);
    }
}
