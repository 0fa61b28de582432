/*
 * Keeps the signed-in customer in one static slot. getInstance, getCurrent and getCurrentCustomer
 * all return it, createInstance puts an empty session there and clear empties it. loadFromJson and
 * parse build a fresh session from a login response through populate. populate fills the fields,
 * resolves the default address against the address list and only then publishes the object.
 */
package app.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The signed-in customer; one current session at a time. */
public class CustomerSession {

    /**
     * Null until createInstance or populate runs and again after clear, so readers must allow for
     * null.
     */
    private static CustomerSession current;

    public String id;
    public String customerId;
    public String email;
    public String firstName;
    public String lastName;
    public String password;
    public float points;
    public List<UserAddress> addresses = new ArrayList<>();
    public UserAddress defaultAddress;
    public UserAddress selectedAddress;
    public List<Order> orders = new ArrayList<>();

    public static CustomerSession getInstance() {
        return current;
    }

    public static CustomerSession getCurrent() {
        return current;
    }

    public static CustomerSession getCurrentCustomer() {
        return current;
    }

    public static void createInstance() {
        current = new CustomerSession();
    }

    public static void clear() {
        current = null;
    }

    /**
     * Starts the session from a login response: customer_id (or id), email, first_name,
     * last_name, points, addresses[] and default_address (address keys as the server sends them).
     */
    public static void loadFromJson(JSONObject json) {
        populate(json, new CustomerSession());
    }

    public static void parse(JSONObject json) {
        loadFromJson(json);
    }

    /** Starts the session with customer, taking the id and any details given in the response. */
    public static void populate(JSONObject json, CustomerSession customer) {
        // Falls back in two steps: customer_id, else id, else the value already on the object.
        // E.g. {"id":"42"} with no customer_id gives 42, and id is then copied from it.
        customer.customerId = json.optString("customer_id", json.optString("id", customer.customerId));
        customer.id = customer.customerId;
        customer.email = json.optString("email", customer.email);
        customer.firstName = json.optString("first_name", customer.firstName);
        customer.lastName = json.optString("last_name", customer.lastName);
        // optDouble keeps the existing points when the key is missing or not a number; the result
        // is narrowed to float.
        customer.points = (float) json.optDouble("points", customer.points);
        JSONArray list = json.optJSONArray("addresses");
        // A missing addresses key leaves the list unchanged. Each entry is expected to be a JSON
        // object, since address reads from it directly.
        for (int i = 0; list != null && i < list.length(); i++) {
            // Appends, so populating a customer that already has addresses adds to them rather
            // than replacing them.
            customer.addresses.add(address(list.optJSONObject(i)));
        }
        JSONObject def = json.optJSONObject("default_address");
        if (def != null) {
            // optString gives an empty string for a missing id, so the equals call below never
            // sees null.
            String id = def.optString("id");
            // There is no break, so if several addresses share the id, the last one becomes the
            // default.
            for (UserAddress a : customer.addresses) {
                if (id.equals(a.getId())) {
                    customer.defaultAddress = a;
                }
            }
            // When no listed address matches, the default is built from default_address itself and
            // is not added to addresses.
            if (customer.defaultAddress == null) {
                customer.defaultAddress = address(def);
            }
        }
        // Assigned last, so the session becomes current only once all its fields are filled.
        current = customer;
    }

    /**
     * Missing keys become empty strings through optString; the server key phone maps to the phone
     * number.
     */
    private static UserAddress address(JSONObject json) {
        UserAddress a = new UserAddress();
        a.setId(json.optString("id"));
        a.setFirstName(json.optString("first_name"));
        a.setLastName(json.optString("last_name"));
        a.setAddress1(json.optString("address1"));
        a.setAddress2(json.optString("address2"));
        a.setCity(json.optString("city"));
        a.setState(json.optString("state"));
        a.setPincode(json.optString("pincode"));
        a.setCountry(json.optString("country"));
        a.setEmail(json.optString("email"));
        a.setPhoneNumber(json.optString("phone"));
        return a;
    }
}
