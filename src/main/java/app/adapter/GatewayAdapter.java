package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.model.PaymentGateway;

import com.cuffsnlashes.R;
import com.qualaro.robin.activity.BrowserActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The payment gateways of an order: logo and name. Tapping a row opens the gateway's payment page
 * (base gateway URL + gateway path) in the in-app browser, unless the list has an item-click listener.
 */
public class GatewayAdapter extends BaseAdapter {

    private final Context context;
    private final List<PaymentGateway> gateways;

    public GatewayAdapter(Context context, List<PaymentGateway> gateways) {
        this.context = context;
        this.gateways = gateways;
    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public Object getItem(int position) {
        return gateways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gateway, parent, false);
        }
        final PaymentGateway gateway = gateways.get(position);
        ((TextView) convertView.findViewById(R.id.gateway_name)).setText(gateway.gatewayName);
        ImageView logo = convertView.findViewById(R.id.gateway_logo);
        if (gateway.gatewayLogo != null && gateway.gatewayLogo.length() > 0) {
            Picasso.get().load(gateway.gatewayLogo).into(logo);
        }
        convertView.setOnClickListener(v -> {
            // a screen that listens for the list's item clicks takes the payment itself
            if (((AdapterView<?>) parent).performItemClick(v, position, position)) return;
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", gateway.baseGatewayUrl + gateway.gatewayPath);
            intent.putExtra("title", gateway.gatewayName);
            context.startActivity(intent);
        });
        return convertView;
    }
}
