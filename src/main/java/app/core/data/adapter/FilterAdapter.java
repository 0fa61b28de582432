/*
 * Lists the search results' sort/filter values as single-choice rows, each labelled by its value,
 * with the row at the selected position checked.
 */
package app.core.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.core.model.OptionValue;

import java.util.List;

/** The sort/filter choices of the search results as single-choice rows; the chosen one is checked. */
public class FilterAdapter extends BaseAdapter {

    private final Context context;
    private final List<OptionValue> filters;
    /**
     * Starts at 0, so the first choice is checked until another position is set.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<OptionValue> filters) {
        this.context = context;
        this.filters = filters;
    }

    /**
     * Only stores the index. Unlike ShippingRateAdapter, it does not call notifyDataSetChanged, so
     * rows already shown keep their check until the list redraws.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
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
        row.setText(filters.get(position).getValue());
        // Set on every call, so a recycled row drops a stale check.
        row.setChecked(position == selectedPosition);
        return convertView;
    }
}
