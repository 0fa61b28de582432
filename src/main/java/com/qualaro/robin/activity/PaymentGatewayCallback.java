/*
 * Turns the payment-gateway response for an order into a picker dialog. A "success" status stores
 * the returned order id in AppConfig and builds one PaymentGateway per entry, each with the shared
 * base URL and order id, then shows them in a list. Tapping an entry closes the dialog and calls
 * activity.pay with that gateway. Any other status, or a request error, shows a message dialog
 * whose confirmation finishes OrderSummaryActivity.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapter.GatewayAdapter;
import app.api.ResultCallback;
import app.core.model.AppConfig;
import app.core.model.PaymentGateway;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentGatewayCallback implements ResultCallback<JSONObject> {

    final OrderSummaryActivity activity;

    PaymentGatewayCallback(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissProgress();
        // status stays null if "status" is missing or unreadable, and null falls into the failure
        // branch below.
        String status = null;
        try {
            status = response.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("success".equals(status)) {
            try {
                // A fresh list replaces any earlier one, so a repeated response does not stack
                // gateways from both calls.
                activity.paymentGateways = new ArrayList<>();
                String orderId = response.getString("orderid");
                String rootUrl = response.getString("base_gateway_url");
                AppConfig.getInstance().setOrderId(orderId);
                JSONArray gateways = response.getJSONArray("gateways");
                for (int i = 0; i < gateways.length(); i++) {
                    // Each entry has its own try, so an entry missing its name, path or logo is
                    // skipped and the rest still load.
                    try {
                        String gatewayName = gateways.getJSONObject(i).getString("gateway_name");
                        // activity.gatewayPath is overwritten on each pass. After the loop it
                        // holds the last gateway_path that was read, even if that entry's logo
                        // then failed.
                        activity.gatewayPath = gateways.getJSONObject(i).getString("gateway_path");
                        String gatewayLogo = gateways.getJSONObject(i).getString("gateway_logo");
                        PaymentGateway paymentGateway = new PaymentGateway(gatewayName, activity.gatewayPath, gatewayLogo, rootUrl, orderId);
                        activity.paymentGateways.add(paymentGateway);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.gateway_dialog);
                ListView gatewayView = dialog.findViewById(R.id.gateway_list);
                ImageView closeIcon = dialog.findViewById(R.id.close_icon);
                activity.gatewayAdapter = new GatewayAdapter(activity, activity.paymentGateways);
                gatewayView.setAdapter(activity.gatewayAdapter);
                // position matches the index in activity.paymentGateways because the adapter was
                // built from that same list.
                gatewayView.setOnItemClickListener((parent, view, position, id) -> {
                    dialog.dismiss();
                    activity.pay(activity.paymentGateways.get(position));
                });
                dialog.show();
                // The close icon only dismisses the dialog and starts no payment.
                closeIcon.setOnClickListener(v -> dialog.dismiss());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.dismissProgress();
            MessageDialog dialog = new MessageDialog();
            dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.payment_response_failed_msg));
            // Confirming this dialog finishes the activity, as on the request-error path.
            dialog.setListener(new PaymentResponseDialogListener(this));
        }
    }

    @Override
    public void onError(String errorCode) {
        activity.dismissProgress();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.payment_response_failed_msg));
        dialog.setListener(new PaymentFailureDialogListener(this));
    }
}
