/*
 * Shows saved addresses as a vertical list of rows. Each row has the address text and Edit and
 * Delete links, and the row whose id matches the selected id is highlighted. update stores the
 * list and the selected id and then rebuilds every row. Tapping a row reuses those stored values
 * to move the highlight before telling the listeners. Every action goes to both listener kinds
 * with the row's index in the list last given, the first kind before the second.
 */
package com.qualaro.widget.verticallist.address;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.UserAddress;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.ProductCard;

import java.util.List;

/**
 * The saved addresses, one under another, the selected one highlighted. Tapping an address selects
 * it; each has Edit and Delete. Both listener kinds get the address's position.
 */
public class AddressListView extends LinearLayout {

    public interface AddressActionListener {
        void onEditAddress(int position);

        void onDeleteAddress(int position);

        void onAddressSelected(int position);
    }

    public interface OnAddressActionListener {
        void onDelete(int position);

        void onEdit(int position);

        void onSelect(int position);
    }

    /**
     * Kept so that a row tap can redraw the list without the caller passing it in again.
     */
    private List<UserAddress> addresses;
    /**
     * Compared with each address's id when rows are built; null highlights no row.
     */
    private String selectedId;
    private AddressActionListener addressActionListener;
    private OnAddressActionListener onAddressActionListener;

    public AddressListView(Context context) {
        this(context, null);
    }

    public AddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the addresses, highlighting the one whose id is selectedId. */
    public void update(List<UserAddress> addresses, String selectedId) {
        this.addresses = addresses;
        this.selectedId = selectedId;
        // Rows are cleared and rebuilt, so each call and each selection creates every row again.
        removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            addView(row(addresses.get(i), i));
        }
    }

    public void setAddressActionListener(AddressActionListener listener) {
        addressActionListener = listener;
    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        onAddressActionListener = listener;
    }

    private LinearLayout row(final UserAddress address, final int position) {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // An address with a null id is never highlighted, even when selectedId is also null.
        boolean selected = address.getId() != null && address.getId().equals(selectedId);
        row.setBackgroundColor(selected ? Color.LTGRAY : Color.WHITE);
        TextView text = new TextView(getContext());
        text.setTextColor(Color.BLACK);
        // The address fields are joined into four lines of name, street, city line and country,
        // followed by the phone number.
        text.setText(address.getFirstName() + " " + address.getLastName() + "\n"
                + address.getAddress1() + " " + address.getAddress2() + "\n"
                + address.getCity() + " " + address.getState() + " " + address.getPincode() + "\n"
                + address.getCountry() + "\n" + address.getPhoneNumber());
        row.addView(text);
        row.setOnClickListener(v -> {
            // The highlight moves first, by storing the tapped id and redrawing from the stored
            // list. The listeners are told afterwards.
            selectedId = address.getId();
            update(addresses, selectedId);
            if (addressActionListener != null) addressActionListener.onAddressSelected(position);
            if (onAddressActionListener != null) onAddressActionListener.onSelect(position);
        });
        LinearLayout buttons = new LinearLayout(getContext());
        // Edit and Delete only notify the listeners. The list itself changes only when the caller
        // passes new data to update.
        buttons.addView(ProductCard.linkButton(getContext(), R.string.widget_edit, () -> {
            if (addressActionListener != null) addressActionListener.onEditAddress(position);
            if (onAddressActionListener != null) onAddressActionListener.onEdit(position);
        }));
        buttons.addView(ProductCard.linkButton(getContext(), R.string.widget_delete, () -> {
            if (addressActionListener != null) addressActionListener.onDeleteAddress(position);
            if (onAddressActionListener != null) onAddressActionListener.onDelete(position);
        }));
        row.addView(buttons);
        return row;
    }
}
