/*
 * Builds an address form, filled from the static editAddress or else from the session's name and
 * email. The country list comes from /v1/countries through AddressLoadCallback. setCountry sets
 * the name and provinces the state picker offers, and chooseState puts them in a dialog handled by
 * SpinnerSelectionListener. save turns the trimmed fields into a UserAddress and, unless the user
 * is a guest with no session, posts it to the add or edit path. The result is handed to a callback
 * that leads to onAddressSaved.
 */
package com.qualaro.robin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ResultCallback;
import app.core.model.ApiConfig;
import app.core.model.Country;
import app.core.model.CustomerSession;
import app.core.model.UserAddress;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Add an address, or edit editAddress, with country and state pickers; the store saves it. From
 * the cart the saved address goes on to the order summary; otherwise the screen closes.
 */
public class NewAddressActivity extends AppCompatActivity {

    /**
     * Set by the opener to edit an existing address; onDestroy clears it, so the next launch adds
     * a new address unless it is set again.
     */
    static UserAddress editAddress;
    /**
     * Static and rebound in every onCreate, so it points at the state view of the most recently
     * created screen.
     */
    static TextView stateField;
    /**
     * Replaced with a new Dialog each time chooseState runs.
     */
    static Dialog stateDialog;

    List<Country> countries = new ArrayList<>();
    List<Country.Province> states = new ArrayList<>();
    /**
     * Stays empty until setCountry finds a match, and save sends it as is.
     */
    String countryName = "";
    View countryLayout;
    TextView countryField;
    String source = "";
    String userDetail = "";
    /**
     * false when the "guestcheckout" extra is absent.
     */
    boolean guestCheckout;
    /**
     * The address being saved: save builds it, onAddressSaved replaces it, and
     * NewAddressJsonCallback reads it.
     */
    UserAddress address;
    EditText firstNameField, lastNameField, address1Field, address2Field, cityField, pincodeField, phoneField, emailField;
    TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        source = getIntent().hasExtra("source") ? getIntent().getStringExtra("source") : "";
        userDetail = getIntent().hasExtra("userDetail") ? getIntent().getStringExtra("userDetail") : "";
        guestCheckout = getIntent().getBooleanExtra("guestcheckout", false);
        countryLayout = findViewById(R.id.country_layout);
        countryField = findViewById(R.id.country_field);
        stateField = findViewById(R.id.state_field);
        firstNameField = findViewById(R.id.first_name_field);
        lastNameField = findViewById(R.id.last_name_field);
        address1Field = findViewById(R.id.address1_field);
        address2Field = findViewById(R.id.address2_field);
        cityField = findViewById(R.id.city_field);
        pincodeField = findViewById(R.id.pincode_field);
        phoneField = findViewById(R.id.phone_field);
        emailField = findViewById(R.id.email_field);
        progressText = findViewById(R.id.progress_text);
        // Editing takes precedence; the session prefill covers only the first name, last name and
        // email.
        if (editAddress != null) {
            firstNameField.setText(editAddress.getFirstName());
            lastNameField.setText(editAddress.getLastName());
            address1Field.setText(editAddress.getAddress1());
            address2Field.setText(editAddress.getAddress2());
            cityField.setText(editAddress.getCity());
            stateField.setText(editAddress.getState());
            pincodeField.setText(editAddress.getPincode());
            phoneField.setText(editAddress.getPhoneNumber());
            emailField.setText(editAddress.getEmail());
        } else if (CustomerSession.getInstance() != null) {
            firstNameField.setText(CustomerSession.getInstance().firstName);
            lastNameField.setText(CustomerSession.getInstance().lastName);
            emailField.setText(CustomerSession.getInstance().email);
        }
        countryField.setOnClickListener(v -> chooseCountry());
        stateField.setOnClickListener(v -> chooseState());
        findViewById(R.id.save_button).setOnClickListener(v -> save());
        ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/countries?appid=" + ApiConfig.appId, new AddressLoadCallback(this));
    }

    /**
     * Matches on name or code, ignoring case, and the first match wins; with no match, nothing
     * changes. Example: "in" matches a country coded "IN", and the field shows that country's
     * name.
     */
    void setCountry(String name) {
        for (Country c : countries) {
            if (c.getName().equalsIgnoreCase(name) || c.getCode().equalsIgnoreCase(name)) { // the store's default is a code
                countryName = c.getName();
                countryField.setText(countryName);
                states = c.getProvinces();
                // A country without provinces hides the state field.
                stateField.setVisibility(states.isEmpty() ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }

    void chooseCountry() {
        // The array follows the order of countries, so the dialog's which index selects the same
        // country by name.
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (d, which) -> {
            // The old state is cleared first, since it belonged to the previous country; this
            // happens even when the same country is picked again.
            stateField.setText("");
            setCountry(names[which]);
        }).show();
    }

    /**
     * Offers the provinces of the country last set by setCountry, which is an empty list before
     * any match.
     */
    void chooseState() {
        List<String> names = new ArrayList<>();
        for (Country.Province p : states) {
            names.add(p.getName());
        }
        ListView list = new ListView(this);
        list.setId(R.id.state_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new SpinnerSelectionListener(this));
        stateDialog = new Dialog(this);
        stateDialog.setContentView(list);
        stateDialog.show();
    }

    void save() {
        // A new object on every save; keeping editAddress's id makes an edit target the same
        // record, while a new address has a null id.
        address = new UserAddress();
        address.setId(editAddress == null ? null : editAddress.getId());
        address.setFirstName(firstNameField.getText().toString().trim());
        address.setLastName(lastNameField.getText().toString().trim());
        address.setAddress1(address1Field.getText().toString().trim());
        address.setAddress2(address2Field.getText().toString().trim());
        address.setCity(cityField.getText().toString().trim());
        address.setState(stateField.getText().toString().trim());
        address.setPincode(pincodeField.getText().toString().trim());
        address.setCountry(countryName);
        address.setPhoneNumber(phoneField.getText().toString().trim());
        address.setEmail(emailField.getText().toString().trim());
        progressText.setVisibility(View.VISIBLE);
        // A guest without a session skips the request; the address keeps editAddress's id or null.
        if (guestCheckout && CustomerSession.getInstance() == null) {
            // A guest has no account to keep the address: it stays on the device.
            new NewAddressCallback(this).onSuccess(address);
            return;
        }
        // Chosen before the request so both outcomes below report to the same callback:
        // NewAddressCallback when adding, CreateAddressCallback when editing.
        ResultCallback<UserAddress> callback = editAddress == null ? new NewAddressCallback(this) : new CreateAddressCallback(this);
        JSONObject params = new JSONObject();
        try {
            // When adding, the id is null; JSONObject.put with a null value removes the key, so
            // "id" is left out.
            params.put("appid", ApiConfig.appId).put("customer_id", CustomerSession.getInstance().customerId)
                    .put("id", address.getId()).put("first_name", address.getFirstName()).put("last_name", address.getLastName())
                    .put("address1", address.getAddress1()).put("address2", address.getAddress2()).put("city", address.getCity())
                    .put("state", address.getState()).put("pincode", address.getPincode()).put("country", address.getCountry())
                    .put("phone", address.getPhoneNumber()).put("email", address.getEmail());
        } catch (Exception e) {
            // The failure is only logged, and the request is still sent with whatever keys were
            // already set.
            e.printStackTrace();
        }
        // The store refuses an address without its required fields; the error says so.
        String path = editAddress == null ? "/v1/address/add" : "/v1/address/edit";
        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + path, params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // Example: {"address":{"id":"42"}} sets the id to "42"; without an "address"
                // object, the earlier id is kept. optString gives "" when the object has no "id".
                JSONObject a = json.optJSONObject("address");
                address.setId(a == null ? address.getId() : a.optString("id"));
                callback.onSuccess(address);
            }

            @Override
            public void onError(String error) {
                // The server's message is dropped, and the callback always receives "generic".
                callback.onError("generic");
            }
        });
    }

    /** The "address saved" notice; its OK goes on as NewAddressDialogListener says. */
    void onAddressSaved(UserAddress saved) {
        // The saved object replaces the one built in save.
        address = saved;
        PopupDialog dialog = new PopupDialog();
        dialog.show(this, getString(R.string.popup_title_message), getString(R.string.address_saved_message), true);
        dialog.setListener(new NewAddressDialogListener(this));
    }

    void finalSuccess(UserAddress saved) {
        onAddressSaved(saved);
    }

    void showError(String message) {
        new PopupDialog().show(this, getString(R.string.popup_title_oops), message, true);
    }

    void hideProgress() {
        progressText.setVisibility(View.GONE);
    }

    void dismissProgress() {
        hideProgress();
    }

    void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field here makes the next launch an add, not an edit.
        editAddress = null;
    }
}
