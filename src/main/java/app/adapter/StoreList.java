/*
 * Holds the store-locator stores in a public, mutable list. Each Store is built from one JSON
 * object: the constructor copies its seven fields once, and getters expose them with no setters.
 */
package app.adapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The stores of the store locator. */
public class StoreList {

    /**
     * Starts as an empty list rather than null, so callers can add stores and read the size
     * without a null check.
     */
    public List<Store> stores = new ArrayList<>();

    /** One store, read from its JSON object (name, address, city, state, zipCode, phone, email). */
    public static class Store {
        private final String name;
        private final String address;
        private final String city;
        private final String state;
        private final String zipCode;
        private final String phone;
        private final String email;

        /**
         * optString gives an empty string for a missing key, so each field is set even when the
         * JSON object lacks that key.
         */
        public Store(JSONObject json) {
            name = json.optString("name");
            address = json.optString("address");
            city = json.optString("city");
            state = json.optString("state");
            zipCode = json.optString("zipCode");
            phone = json.optString("phone");
            email = json.optString("email");
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}
