/*
 * Shows the store-locator stores as single-choice rows and narrows them by text filters. The full
 * list is kept apart from the shown one. setFilters rebuilds the shown list from the full list on
 * each call, so one set of filters never builds on the last. getCount, getItem and getView read
 * only the shown list, and the checked row is the shown-list position given to setSelected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The store-locator list: one single-choice row per store (name, address, phone), the selected
 * store checked. Filters, when set, keep the stores whose details contain every filter word.
 */
public class StoreListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The unfiltered stores. The constructor makes this and stores refer to the same list until
     * the first setFilters call.
     */
    private final List<StoreList.Store> allStores;
    private List<StoreList.Store> stores;
    /**
     * -1 matches no position, so no row is checked until setSelected is called. The index counts
     * rows in the shown list, so after setFilters the same index can land on a different store.
     */
    private int selected = -1;

    public StoreListAdapter(Context context, List<StoreList.Store> stores) {
        this.context = context;
        this.allStores = stores;
        this.stores = stores;
    }

    /**
     * Only stores the index; it does not redraw, so rows already on screen keep their old check
     * until the list refreshes.
     */
    public void setSelected(int position) {
        selected = position;
    }

    /**
     * A null filter list keeps every store. An empty list does too, because then no word is
     * tested.
     */
    public void setFilters(List<String> filters) {
        stores = new ArrayList<>();
        for (StoreList.Store store : allStores) {
            // The fields are joined with no separator and lowercased, so matching ignores case. A
            // word can also match across two fields, e.g. city "Austin" followed by state "TX"
            // gives "austintx".
            String content = (store.getName() + store.getAddress() + store.getCity() + store.getState()
                    + store.getZipCode() + store.getPhone() + store.getEmail()).toLowerCase();
            boolean matches = true;
            if (filters != null) {
                for (String filter : filters) {
                    // Every filter word has to appear, e.g. "main" and "austin" keep a store only
                    // when both substrings occur. Once matches is false, the && skips the
                    // remaining contains calls.
                    matches = matches && content.contains(filter.toLowerCase());
                }
            }
            if (matches) {
                stores.add(store);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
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
        StoreList.Store store = stores.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        // Three lines of text: the name; then address, city, state and zip code; then the phone
        // number.
        row.setText(store.getName() + "\n" + store.getAddress() + ", " + store.getCity() + ", " + store.getState()
                + " " + store.getZipCode() + "\n" + store.getPhone());
        row.setChecked(position == selected);
        return convertView;
    }
}
