/*
 * Lists the customer's discount codes in two-line rows: the code on top and its amount below, read
 * straight from the list given to the constructor, with the position as the item id.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.model.RewardEntry;

import java.util.List;

/** The customer's discount codes: the code and its amount. */
public class DiscountCodeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list passed in is read directly, so row positions follow its order exactly.
     */
    private final List<RewardEntry> codes;

    public DiscountCodeAdapter(Context context, List<RewardEntry> codes) {
        this.context = context;
        this.codes = codes;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the platform's two-line layout is used here, so text1 and text2 exist in every
            // row, recycled or new.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The code comes through the entry's getCode getter, while the amount is read from its
        // field. Both texts are reset on each call.
        RewardEntry entry = codes.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entry.getCode());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entry.amount);
        return convertView;
    }
}
