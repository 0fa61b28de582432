/*
 * Lists shipping rates as single-choice rows, each labelled by the rate's handle, with one row
 * checked by position. setSelectedPosition moves the check and redraws the list.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.core.model.ShippingRate;

import java.util.List;

/** The shipping rates of an order as single-choice rows; the chosen rate is checked. */
public class ShippingRateAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShippingRate> rates;
    /**
     * Starts at 0, so the first rate shows as chosen before any selection is made. With no rates,
     * there is no row to check.
     */
    private int selectedPosition = 0;

    public ShippingRateAdapter(Context context, List<ShippingRate> rates) {
        this.context = context;
        this.rates = rates;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The redraw is needed because rows already on screen keep their old check state until
        // getView runs again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public Object getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(rates.get(position).handle);
        // The check state is set on every call, so a recycled row does not keep a stale check.
        row.setChecked(position == selectedPosition);
        return convertView;
    }
}
