/*
 * AddressListView shows the session's addresses and marks the one whose id equals
 * selectedAddressId. The initial choice comes from OrderSummaryActivity.checkoutAddress().
 * selectedPosition and selectedAddressId are kept in step: onResume derives the position from the
 * id, and onAddressRemoved moves both after a deletion. The listeners are all handed this
 * activity.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.core.model.CustomerSession;
import app.core.model.UserAddress;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.ConfirmDialog;
import com.qualaro.widget.verticallist.address.AddressListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's saved addresses: pick one for checkout (source "cart" or "order_summary"), add,
 * edit or delete one.
 */
public class MyAddressActivity extends AppCompatActivity {

    List<UserAddress> addresses = new ArrayList<>();
    AddressListView addressAdapter;
    String selectedAddressId;
    /**
     * -1 means no address is picked; any other value is an index into addresses.
     */
    int selectedPosition = -1;
    /**
     * Empty when the intent has no "source" extra.
     */
    String source = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        source = getIntent().hasExtra("source") ? getIntent().getStringExtra("source") : "";
        addressAdapter = findViewById(R.id.address_list);
        addressAdapter.setAddressActionListener(new MyAddressSelectionListener(this));
        addressAdapter.setOnAddressActionListener(new AddressDeleteClickListener(this));
        findViewById(R.id.continue_button).setOnClickListener(new MyAddressContinueClickListener(this));
        findViewById(R.id.new_address_button).setOnClickListener(new MyAddressNewAddressClickListener(this));
        UserAddress chosen = OrderSummaryActivity.checkoutAddress();
        // Preselects the checkout address by id; null means none is picked.
        selectedAddressId = chosen == null ? null : chosen.getId();
    }

    /** The session's list, which the new-address screen adds to. */
    @Override
    protected void onResume() {
        super.onResume();
        // Takes the session's own list, not a copy; without a session, the previous list stays,
        // which is empty at first.
        if (CustomerSession.getInstance() != null) addresses = CustomerSession.getInstance().addresses;
        selectedPosition = -1;
        // Example: with ids [a, b, c] and "b" selected, the position is 1; with no match it stays
        // -1. Null ids are skipped, and with duplicate ids the last match wins.
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() != null && addresses.get(i).getId().equals(selectedAddressId)) selectedPosition = i;
        }
        addressAdapter.update(addresses, selectedAddressId);
    }

    /** Keeps the picked row on the same address after the row at position was removed. */
    void onAddressRemoved(int position) {
        // Example: with 3 selected, removing row 1 gives 2, removing row 3 gives -1, and removing
        // row 5 leaves 3. The id is then read at the new index, so addresses must already have
        // lost the row.
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else if (position < selectedPosition) {
            selectedPosition--;
        }
        selectedAddressId = selectedPosition == -1 ? null : addresses.get(selectedPosition).getId();
    }

    void showMessage(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(this, title, message, true);
        dialog.setListener(new AddressDialogListener(this));
    }

    /**
     * Same dialog as showMessage.
     */
    void showAlert(String title, String message) {
        showMessage(title, message);
    }
}
