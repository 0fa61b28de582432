/*
 * Shows the values of one filter group as checkbox rows. Each row takes its check mark from the
 * value's checked flag when drawn. A tap flips the row and reports the position and the new state
 * to the listener. The adapter never changes the FilterValue itself, so until the listener updates
 * it, a redraw shows the old state again.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.core.model.FilterGroup;

import java.util.List;

/** The values of one filter group as checkbox rows; a tap toggles the value and tells the listener. */
public class FilterOptionAdapter extends BaseAdapter {

    /**
     * Called after each tap with the row's position and the state the row shows after toggling.
     */
    public interface OnOptionCheckedListener {
        void onOptionChecked(int pos, boolean checked);
    }

    private final Context context;
    private final List<FilterGroup.FilterValue> options;
    private final OnOptionCheckedListener listener;

    public FilterOptionAdapter(Context context, List<FilterGroup.FilterValue> options, OnOptionCheckedListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final CheckedTextView row = (CheckedTextView) convertView;
        row.setText(options.get(position).getName());
        row.setChecked(options.get(position).isChecked());
        // The click listener is set again on every getView call, so a recycled row reports its
        // current position, not the one it was first built for.
        row.setOnClickListener(v -> {
            // Toggling comes first so that isChecked already returns the new state, e.g. tapping
            // an unchecked row reports true.
            row.toggle();
            listener.onOptionChecked(position, row.isChecked());
        });
        return convertView;
    }
}
