/*
 * Lists store credit history entries in the platform's two-line row layout, one entry per
 * position, with the position as the id. The first line formats the credits earned. The second
 * line formats used credits, source, expiry date, creation date and comment, in that order, into
 * the credits_details string.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.model.RewardEntry;

import com.cuffsnlashes.R;

import java.util.List;

/** The store credit history: credits earned, then how many were used, where from, expiry, date and comment. */
public class CreditsHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The constructor stores the given list itself, so the rows follow whatever that list holds
     * the next time the view redraws.
     */
    private final List<RewardEntry> entries;

    public CreditsHistoryAdapter(Context context, List<RewardEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 supplies the text1 and text2 views filled below. Both texts are
            // reset on every call, so a recycled row keeps nothing from its earlier entry.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RewardEntry entry = entries.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(context.getString(R.string.credits_earned, entry.credits));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(context.getString(R.string.credits_details,
                entry.usedCredits, entry.creditFrom, entry.expiryDate, entry.createdAt, entry.comment));
        return convertView;
    }
}
