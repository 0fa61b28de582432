/*
 * Wraps the app's backend HTTP endpoints in static calls. Most public methods build a URL from
 * ApiConfig.baseUrl and ApiConfig.appId, then start an AsyncTask. Its doInBackground calls
 * HttpClient on a worker thread and stores the result in a field. Its onPostExecute then hands
 * that result to a listener on the main thread, and adapter callbacks turn those listener calls
 * into ResultCallback outcomes. checkPincode and the product listing queries instead call
 * HttpClient on the caller's thread and return its JSON directly. A few methods chain over
 * fetchJson or fetchJsonWithParams and reshape the reply themselves; each task instance serves a
 * single request, since an AsyncTask runs once.
 */
package app.api;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.adapter.StoreList;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.Banner;
import app.core.model.CustomerSession;
import app.core.model.Order;
import app.core.model.Product;

import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.LanguageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * The callback surface the tasks report through. It is private, so outside code reaches it
     * only by subclassing DefaultListener.
     */
    private interface ApiListener {
        void onProduct(Product product);
        void onProducts(List<Product> products);
        void onProductLists(List<Product> products, List<Product> krProducts);
        void onResult(JSONObject data);
        void onNotifications(List<Banner> notifications);
    }

    /**
     * No-op base for the listeners the tasks accept, so a subclass overrides just the callbacks
     * its task invokes. The two delivery callbacks exist only here, which is why the delivery
     * tasks take a DefaultListener rather than an ApiListener.
     */
    public static class DefaultListener implements ApiListener {
        @Override public void onProduct(Product product) {}
        @Override public void onProducts(List<Product> products) {}
        @Override public void onProductLists(List<Product> products, List<Product> krProducts) {}
        @Override public void onResult(JSONObject data) {}
        @Override public void onNotifications(List<Banner> notifications) {}
        public void onDeliverySlots(List<String> slots) {}
        public void onDeliveryAreas(List<String> areas, Boolean mandatory) {}
    }

    /**
     * JsonCallback wraps listener and receives the task's onResult call, whose JSON may be null
     * when the request yields nothing.
     */
    public static void fetchJson(String apiUrl, ResultCallback<JSONObject> listener) {
        new JsonTask(new JsonCallback(listener)).execute(apiUrl);
    }

    /**
     * Same as fetchJson, except that JsonTask passes body to the two-argument HttpClient.request.
     */
    public static void fetchJsonWithBody(String apiUrl, JSONObject body, ResultCallback<JSONObject> listener) {
        new JsonTask(body, new JsonCallback(listener)).execute(apiUrl);
    }

    /**
     * Runs JsonPostTask, which gives both body and headers to HttpClient in one call.
     */
    public static void fetchJsonWithBodies(String apiUrl, JSONObject body, JSONObject headers, ResultCallback<JSONObject> listener) {
        new JsonPostTask(body, headers, new JsonCallback(listener)).execute(apiUrl);
    }

    /**
     * Sends params as the headers argument with a null body; requestPasswordReset and applyCoupon
     * go through this path.
     */
    public static void fetchJsonWithParams(String apiUrl, JSONObject params, ResultCallback<JSONObject> listener) {
        fetchJsonWithBodies(apiUrl, null, params, listener);
    }

    /**
     * The URL arrives with its query already built. The reply is {"articles":[...]}.
     */
    public static void fetchArticles(String apiUrl, ResultCallback<JSONObject> listener) {
        fetchJson(apiUrl, listener);
    }

    /**
     * Fire-and-forget: the request still runs, but SilentJsonCallback drops the reply, so no
     * caller hears of success or failure.
     */
    public static void fetchJsonSilently(String apiUrl) {
        new JsonTask(new SilentJsonCallback()).execute(apiUrl);
    }

    /**
     * Only the email is URI-encoded; the customer id from CustomerSession is appended as it
     * stands. The reply reaches SilentUpdateTagsCallback, whose onResult does nothing.
     */
    public static void updateTags() {
        String apiUrl = ApiConfig.baseUrl + "/update_tags?appid="+ApiConfig.appId+"&customer_id="+
                CustomerSession.getInstance().customerId +"&email="+ Uri.encode(CustomerSession.getInstance().email);
        new JsonTask(new SilentUpdateTagsCallback()).execute(apiUrl);
    }

    /**
     * When appidOrQuery is true, value is sent as the q search parameter; when false, it is sent
     * as the appid. The same flag and value also go to AppInfoCallback.
     */
    public static void fetchAppInfo(String value, Boolean appidOrQuery, ResultCallback<JSONObject> listener) {
        new AppInfoTask(appidOrQuery, new AppInfoCallback(appidOrQuery, value, listener)).execute(value);
    }

    /**
     * StoreDataTask reads no arguments, hence the empty array; its URL comes entirely from
     * ApiConfig and AppConfig.
     */
    public static void fetchStoreData(ResultCallback<JSONObject> listener) {
        new StoreDataTask(new StoreJsonCallback(listener)).execute(new String[0]);
    }

    /**
     * The stores of the store locator: {"stores":[{name, address, city, state, zipCode, phone, email}]}.
     */
    public static void fetchStores(final ResultCallback<StoreList> listener) {
        // A reply with no "stores" array still succeeds, with an empty StoreList; errors pass
        // through unchanged.
        fetchJson(ApiConfig.baseUrl + "/v1/stores?appid=" + ApiConfig.appId, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                StoreList storeList = new StoreList();
                JSONArray stores = json.optJSONArray("stores");
                for (int i = 0; stores != null && i < stores.length(); i++) {
                    storeList.stores.add(new StoreList.Store(stores.optJSONObject(i)));
                }
                listener.onSuccess(storeList);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    /** The pickup service (Zapiet): the id of a pickup at the store on the date, from {"id": ...}. */
    public static void fetchPickupId(String store, String date, final ResultCallback<String> listener) {
        // Both store and date are URI-encoded. A reply without "id" gives optString's empty string
        // as the success value.
        fetchJson(ApiConfig.baseUrl + "/zapiet/pickup?store=" + Uri.encode(store) + "&date=" + Uri.encode(date), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                listener.onSuccess(json.optString("id"));
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    public static void fetchProduct(String lookupType, String productKey, ResultCallback<Product> listener) {
        // the task takes the id or handle first and the lookup type second
        new ProductTask(new ProductCallback(listener)).execute(productKey, lookupType);
    }

    /**
     * ProductsByIdTask appends ids to the URL unencoded. Results arrive as two lists through
     * onProductLists, or through onProducts(null) when the request returns nothing.
     */
    public static void fetchProductsById(String ids, DefaultListener listener) {
        new ProductsByIdTask(new ProductListPairCallback(listener)).execute(ids);
    }

    /**
     * OrdersTask delivers the raw reply through onResult to ShopifyJsonCallback, which holds the
     * caller's listener.
     */
    public static void fetchOrders(String customerId, ResultCallback<List<Order>> listener) {
        new OrdersTask(new ShopifyJsonCallback(listener)).execute(customerId);
    }

    public static void fetchReviews(String productId, ResultCallback<Product> listener) {
        new ReviewsTask(new ProductForwardCallback(listener)).execute(productId);
    }

    /**
     * The single onDeliveryAreas call reaches PairCallback, which holds both callbacks: one for
     * the area names and one for the mandatory flag.
     */
    public static void fetchDeliveryAreas(ResultCallback<List<String>> areasCallback,
                                          ResultCallback<Boolean> mandatoryCallback) {
        new DeliveryAreasTask(new PairCallback(areasCallback, mandatoryCallback)).execute(new String[0]);
    }

    /**
     * day goes into the query unencoded; DeliverySlotsTask covers the empty-list cases.
     */
    public static void fetchDeliverySlots(String day, ResultCallback<List<String>> listener) {
        new DeliverySlotsTask(new StringListCallback(listener)).execute(day);
    }

    /**
     * NotificationsTask makes no listener call when the request returns null, so in that case
     * ItemListCallback is not called at all.
     */
    public static void fetchNotifications(ResultCallback<List> listener) {
        new NotificationsTask(new ItemListCallback(listener)).execute(new String[0]);
    }

    /**
     * Runs on the calling thread and returns HttpClient's JSON directly. productId and pincode are
     * appended unencoded.
     */
    public static JSONObject checkPincode(String productId, String pincode) {
        String apiUrl = ApiConfig.baseUrl + "/v0.6/pincodecheck?productid=" + productId +
                "&pincode=" + pincode + "&appid=" +ApiConfig.appId;
        return HttpClient.request(apiUrl);
    }

    /**
     * Runs synchronously, like checkPincode. If UTF-8 encoding throws, the vendor parameter is
     * left off and the base listing query is still sent.
     */
    public static JSONObject getVendorProducts(String vendor, Integer page, String filter, String sort,
                                               String cursor) {
        String apiUrl = buildProductsUrl(page, filter, sort, cursor);
        try {
            apiUrl += "&vendor=" + URLEncoder.encode(vendor, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // language_code is added only when languages are enabled and LanguageUtil reports a
        // non-empty code. The same check recurs in the other listing queries and in ProductTask.
        if (AppConfig.languageEnabled && LanguageUtil.getLanguageCode().length() > 0) {
            apiUrl += "&language_code=" + LanguageUtil.getLanguageCode();
        }
        return HttpClient.request(apiUrl);
    }

    /**
     * Same steps as getVendorProducts, with the encoded handle as the selector.
     */
    public static JSONObject getProductByHandle(String handle, Integer page, String filter, String sort,
                                                String cursor) {
        String apiUrl = buildProductsUrl(page, filter, sort, cursor);
        try {
            apiUrl += "&handle=" + URLEncoder.encode(handle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (AppConfig.languageEnabled && LanguageUtil.getLanguageCode().length() > 0) {
            apiUrl += "&language_code=" + LanguageUtil.getLanguageCode();
        }
        return HttpClient.request(apiUrl);
    }

    /**
     * suggestionCall adds suggestion_call=true. searchProducts passes false, so plain searches
     * never send the flag.
     */
    public static JSONObject searchProductsWithSuggestions(String query, Integer page, String filter, String sort,
                                                           String cursor, Boolean suggestionCall) {
        String apiUrl = buildProductsUrl(page, filter, sort, cursor);
        try {
            apiUrl += "&q=" + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (AppConfig.languageEnabled && LanguageUtil.getLanguageCode().length() > 0) {
            apiUrl += "&language_code=" + LanguageUtil.getLanguageCode();
        }
        if (suggestionCall) {
            apiUrl += "&suggestion_call=true";
        }
        return HttpClient.request(apiUrl);
    }

    public static JSONObject searchProducts(String query, Integer page, String filter, String sort, String cursor) {
        return searchProductsWithSuggestions(query, page, filter, sort, cursor, false);
    }

    /**
     * collectionId is appended without encoding, unlike the vendor, handle and query selectors.
     */
    public static JSONObject getCollectionProducts(String collectionId, Integer page, String filter,
                                                   String sort, String cursor) {
        String apiUrl = buildProductsUrl(page, filter, sort, cursor);
        apiUrl += "&collectionid=" + collectionId;

        if (AppConfig.languageEnabled && LanguageUtil.getLanguageCode().length() > 0) {
            apiUrl += "&language_code=" + LanguageUtil.getLanguageCode();
        }
        return HttpClient.request(apiUrl);
    }

    /**
     * Builds the listing prefix that the four listing queries extend with '&'-joined selectors.
     * page and sort go in unencoded; cursor is added only when non-empty, and filter only when
     * longer than one character, URL-encoded. Example: page 2, sort "price", cursor "" and filter
     * "" give baseUrl/v3/products?page=2&appid=<appId>&sort=price.
     */
    private static String buildProductsUrl(Integer page, String filter, String sort, String cursor) {
        StringBuilder url = new StringBuilder(ApiConfig.baseUrl + "/v3/products");
        url.append("?page=").append(page);
        url.append("&appid=").append(ApiConfig.appId);
        url.append("&sort=").append(sort);
        if (cursor.length() > 0) {
            url.append("&cursor=").append(cursor);
        }
        if (filter.length() > 1) {
            try {
                url.append("&filter=").append(URLEncoder.encode(filter, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url.toString();
    }

    /**
     * Any exception from CustomerIdUtil.encode or the session lookup is caught and printed, and
     * then no request is made. Otherwise PointsCallback receives the reply.
     */
    public static void fetchStoreCredits() {
        try {
            String customerId = CustomerIdUtil.encode(CustomerSession.getInstance().customerId);
            fetchJson(ApiConfig.baseUrl + "/v1/get_store_credits?appid=" + ApiConfig.appId +
                    "&customer_id=" + customerId, new PointsCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the store to send a password reset link to the email. Success means it was sent.
     */
    public static void requestPasswordReset(String email, final ResultCallback<Boolean> listener) {
        // A failed put is only printed; the request is still sent with whatever fields were set.
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("appid", ApiConfig.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fetchJsonWithParams(ApiConfig.baseUrl + "/v1/reset_password", params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // Any reply that reaches onSuccess counts as sent; the body's content is not
                // checked.
                listener.onSuccess(true);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Checks the coupon against the order's item total. On success the order gets the total the
     * store answers (discount and shipping applied); a refused coupon gives "invalid_coupon".
     */
    public static void applyCoupon(String code, final Order order, final ResultCallback<Order> listener) {
        // Sums price times quantity over the order's products, skipping any product with a null
        // price or quantity. Example: 10.5 × 2 plus 4.0 × 1 gives 25.0, sent as the string "25.0".
        float total = 0;
        for (Product p : order.products) {
            if (p.getSellingPrice() != null && p.getQuantity() != null) {
                total += p.getSellingPrice() * p.getQuantity();
            }
        }
        // Copied into a final local so the success callback can fall back to it.
        final float itemTotal = total;
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("total", String.valueOf(itemTotal));
            params.put("appid", ApiConfig.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fetchJsonWithParams(ApiConfig.baseUrl + "/v1/coupon", params, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // If the reply has no "total", the order keeps the local item total; the double
                // from the reply is narrowed to float.
                order.setTotalPrice((float) json.optDouble("total", itemTotal));
                listener.onSuccess(order);
            }

            @Override
            public void onError(String error) {
                // The incoming message is dropped, so whatever reaches onError is reported to the
                // caller as "invalid_coupon".
                listener.onError("invalid_coupon");
            }
        });
    }

    /**
     * Plain request, or request with a body. The worker thread stores the reply in response, and
     * onPostExecute passes it, possibly null, to onResult on the main thread.
     */
    public static class JsonTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these two steps,
         * so the field needs no locking.
         */
        JSONObject response;
        JSONObject body;

        public JsonTask(ApiListener listener) {
            this.listener = listener;
        }

        public JsonTask(JSONObject body, ApiListener listener) {
            this.listener = listener;
            this.body = body;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.listener.onResult(response);
        }

        @Override
        protected Void doInBackground(String... params) {
            String apiUrl = params[0];
            // A null body selects the single-argument HttpClient.request, which is the form
            // fetchJson uses.
            if (body == null) {
                response = HttpClient.request(apiUrl);
            } else {
                response = HttpClient.request(apiUrl, body);
            }
            return null;
        }
    }

    /**
     * Fetches products by id and splits the reply into two lists for onProductLists.
     */
    public static class ProductsByIdTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        JSONObject response;

        public ProductsByIdTask(ApiListener listener) {
            this.listener = listener;
        }

        /**
         * A null reply reports onProducts(null) instead of onProductLists, so listeners must
         * handle both callbacks.
         */
        protected void onPostExecute(Void result) {
            if (response != null) {
                List<Product> shopifyProducts = new ArrayList();
                List<Product> krProducts = new ArrayList();
                try {
                    // "products" is read first. If it is missing, the outer catch leaves both
                    // lists empty and onProductLists still fires.
                    shopifyProducts = ResponseParser.parseProducts(response.getJSONArray("products"), null);
                    if (response.has("shopify_products")) {
                        // ShopParser is given the array under a "products" key, so it is
                        // rewrapped; the list it returns replaces the empty krProducts.
                        JSONObject shopifyProductJson = new JSONObject();
                        shopifyProductJson.put("products", response.getJSONArray("shopify_products"));
                        krProducts = ShopParser.parseProducts(shopifyProductJson);
                    }
                    if (response.has("kr_products")) {
                        // Each entry is wrapped as {"product": entry} for KartRocketParser and
                        // appended after any shop-parsed items. A bad entry is skipped without
                        // stopping the rest.
                        for (int i = 0; i < response.getJSONArray("kr_products").length(); i++) {
                            try {
                                JSONObject product = (JSONObject) response.getJSONArray("kr_products").get(i);
                                JSONObject kartRocketProductJson = new JSONObject();
                                kartRocketProductJson.put("product", product);
                                krProducts.add(KartRocketParser.parseProduct(kartRocketProductJson));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.listener.onProductLists(shopifyProducts, krProducts);
                return;
            }
            this.listener.onProducts(null);
        }

        protected Void doInBackground(String... params) {
            String skuString = params[0];
            StringBuilder url = new StringBuilder(ApiConfig.baseUrl + "/v1/fetchProducts/withID?appid=" + ApiConfig.appId);
            url.append("&ids=");
            url.append(skuString);
            this.response = HttpClient.request(url.toString());
            return null;
        }
    }

    /**
     * Loads delivery areas and the "mandatory" flag. The defaults are an empty list and false, and
     * onDeliveryAreas receives them when the request or parsing fails.
     */
    public static class DeliveryAreasTask extends AsyncTask<String, Integer, Void> {
        List<String> areas = new ArrayList();
        Boolean mandatory = false;
        private DefaultListener listener;

        public DeliveryAreasTask(DefaultListener listener) {
            this.listener = listener;
        }

        protected Void doInBackground(String... params) {
            JSONObject response = fetchAreasJson();
            if (response != null) {
                try {
                    // Areas are parsed before config is read, so a reply lacking "config" still
                    // yields its areas, with mandatory left false.
                    this.areas = parseAreas(response);
                    this.mandatory = response.getJSONObject("config").getBoolean("mandatory");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Uses its own connection instead of HttpClient. Only a 200 or 201 body is parsed. Any
         * other code, an I/O error or malformed JSON yields null. It waits 30 s to connect and
         * 30 s to read.
         */
        public static JSONObject fetchAreasJson() {
            String url = ApiConfig.baseUrl + "/deliveryareas?v=1&appid=" + ApiConfig.appId;
            JSONObject response = null;
            HttpURLConnection con = null;

            try {
                con = (HttpURLConnection) new URL(url).openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(30000);
                con.setReadTimeout(30000);
                con.connect();
                int responseCode = con.getResponseCode();
                System.out.println("GET Response Code : " + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    String inputLine;
                    StringBuffer result = new StringBuffer();

                    while ((inputLine = in.readLine()) != null) {
                        result.append(inputLine);
                    }
                    in.close();
                    try {
                        response = new JSONObject(result.toString());
                        // The finally block still disconnects on this early return.
                        return response;
                    } catch (JSONException e) {
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                    }

                } else {
                    System.out.println("GET request not worked");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) con.disconnect();
            }

            return response;
        }

        /**
         * Keeps the names of areas whose "enabled" flag is true, in reply order. Parsing stops at
         * the first malformed entry and returns what was collected so far. Example:
         * [{"name":"North","enabled":true},{"name":"South","enabled":false}] gives ["North"].
         */
        public static List<String> parseAreas(JSONObject response) {
            List<String> list = new ArrayList();
            try {
                JSONArray areasJSONArray = response.getJSONArray("areas");
                for (int i = 0; i < areasJSONArray.length(); i++) {
                    JSONObject area = areasJSONArray.getJSONObject(i);
                    String areaName = area.getString("name");
                    if (area.getBoolean("enabled")) {
                        list.add(areaName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }


        protected void onPostExecute(Void result) {
            this.listener.onDeliveryAreas(this.areas, this.mandatory);
        }
    }

    /**
     * Loads delivery time slots for one day. The listener gets an empty list when no day is
     * passed, when the request returns null, or when "slots" is missing.
     */
    public static class DeliverySlotsTask extends AsyncTask<String, Integer, Void> {
        List<String> slots = new ArrayList();
        private DefaultListener listener;

        public DeliverySlotsTask(DefaultListener listener) {
            this.listener = listener;
        }

        protected Void doInBackground(String... params) {
            if (params.length > 0) {
                String day = params[0];
                JSONObject response = fetchSlotsJson(day);
                if (response != null) {
                    this.slots = parseSlots(response);
                }
            }
            return null;
        }

        private JSONObject fetchSlotsJson(String day) {
            // tz carries the device's default time-zone ID, for example "Europe/Berlin"; day is
            // appended unencoded.
            String url = ApiConfig.baseUrl + "/deliveryslots?v=v1&appid=" + ApiConfig.appId + "&day=" + day + "&tz=" + TimeZone.getDefault().getID();
            return HttpClient.request(url);
        }

        /**
         * Each entry becomes text through toString, so numbers and objects turn into strings.
         * Errors are swallowed: a missing array gives an empty list, and a failure partway keeps
         * the earlier entries.
         */
        private List<String> parseSlots(JSONObject response) {
            List<String> slots = new ArrayList();
            try {
                JSONArray slotsArray = response.getJSONArray("slots");
                for (int i = 0; i < slotsArray.length(); i++) {
                    slots.add(slotsArray.get(i).toString());
                }
            } catch (Exception e) {
            }
            return slots;
        }

        protected void onPostExecute(Void result) {
            this.listener.onDeliverySlots(this.slots);
        }
    }

    /**
     * Fetches a customer's orders. The id is unencoded, and the raw reply, null included, goes to
     * onResult.
     */
    private static class OrdersTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        JSONObject response;

        public OrdersTask(ApiListener listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(String... params) {
            String customerId = params[0];
            response = HttpClient.request(ApiConfig.baseUrl + "/v3/get_orders?appid=" +ApiConfig.appId+
                    "&customer_id=" + customerId);
            return null;
        }

        protected void onPostExecute(Void result) {
            this.listener.onResult(this.response);
        }
    }

    /**
     * Loads notification banners; when the request returns null, onPostExecute makes no listener
     * call at all.
     */
    public static class NotificationsTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        JSONObject response;

        public NotificationsTask(ApiListener listener) {
            this.listener = listener;
        }

        protected void onPostExecute(Void result) {
            if (this.response != null) {
                this.listener.onNotifications(ResponseParser.parseBanners(this.response));
            }
        }

        protected Void doInBackground(String... params) {
            this.response = HttpClient.request(ApiConfig.baseUrl + "/getNotifications?appid=" + ApiConfig.appId);
            return null;
        }
    }

    /**
     * Loads store data, with a version parameter unless AppConfig.skipVersion is set.
     */
    public static class StoreDataTask extends AsyncTask<String, Integer, Void> {
        JSONObject storeData;
        private DefaultListener listener;

        public StoreDataTask(DefaultListener listener) {
            this.listener = listener;
        }

        protected void onPostExecute(Void result) {
            this.listener.onResult(this.storeData);
        }

        protected Void doInBackground(String... params) {
            String apiUrl;
            // Replaces a null in the shared static ApiConfig.version with an empty string, and the
            // change stays for later readers. A null version is therefore sent as "&version="
            // rather than as the text "null".
            if (ApiConfig.version == null) {
                ApiConfig.version = "";
            }
            if (AppConfig.skipVersion) {
                apiUrl = ApiConfig.baseUrl + "/v1/storedata?appid=" + ApiConfig.appId;
            } else {
                apiUrl = ApiConfig.baseUrl + "/v1/storedata?appid=" + ApiConfig.appId + "&version=" + ApiConfig.version;
            }
            this.storeData = HttpClient.request(apiUrl);
            return null;
        }
    }

    /**
     * Loads reviews for a product. HttpClient's reply, even a null one, goes straight to
     * ResponseParser.parseReviews, and the Product it returns goes to onProduct.
     */
    public static class ReviewsTask extends AsyncTask<String, Integer, Void> {
        Product review;
        private ApiListener listener;

        public ReviewsTask(ApiListener listener) {
            this.listener = listener;
        }

        protected void onPostExecute(Void result) {
            this.listener.onProduct(this.review);
        }

        protected Void doInBackground(String... params) {
            String productId = params[0];
            String api = ApiConfig.baseUrl + "/v1/reviews?appid=" + ApiConfig.appId + "&productid=" + productId;
            this.review = ResponseParser.parseReviews(HttpClient.request(api));
            return null;
        }
    }

    public static class AppInfoTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        JSONObject response;
        /**
         * The constructor always overwrites this initializer, so the caller's flag decides.
         */
        Boolean byQuery = true;

        public AppInfoTask(Boolean byQuery, ApiListener listener) {
            this.listener = listener;
            this.byQuery = byQuery;
        }

        protected void onPostExecute(Void result) {
            this.listener.onResult(this.response);
        }

        protected Void doInBackground(String... params) {
            if (this.byQuery) {
                // The value is appended unencoded in both branches.
                this.response = HttpClient.request(ApiConfig.baseUrl + "/appinfo?q=" + params[0]);
            } else {
                this.response = HttpClient.request(ApiConfig.baseUrl + "/appinfo?appid=" + params[0]);
            }
            return null;
        }
    }

    /**
     * Loads one product by id or by handle and parses it with StoreDispatcher before handing it to
     * onProduct.
     */
    public static class ProductTask extends AsyncTask<String, Integer, Void> {
        private ApiListener listener;
        JSONObject response;
        Product product;

        public ProductTask(ApiListener listener) {
            this.listener = listener;
        }

        protected Void doInBackground(String... params) {
            String api = "";
            if (params.length > 0) {
                // Only the exact text "product_handle" selects a handle lookup; any other type, or
                // no type, queries by product id. Example: ("blue-shirt", "product_handle") gives
                // /v2/product?handle=blue-shirt&appid=<appId>.
                if (params.length > 1) {
                    if (params[1].equals("product_handle")) {
                        api = ApiConfig.baseUrl + "/v2/product?handle=" + params[0] + "&appid=" + ApiConfig.appId;
                    } else {
                        api = ApiConfig.baseUrl + "/v2/product?productid=" + params[0] + "&appid=" + ApiConfig.appId;
                    }
                } else {
                    api = ApiConfig.baseUrl + "/v2/product?productid=" + params[0] + "&appid=" + ApiConfig.appId;
                }
            }
            if (AppConfig.languageEnabled && LanguageUtil.getLanguageCode().length() > 0) {
                api = api + "&language_code=" + LanguageUtil.getLanguageCode();
            }

            this.response = HttpClient.request(api);
            // A null reply skips parsing and reports a null product.
            if (this.response != null) {
                this.product = StoreDispatcher.parseProduct(this.response);
            } else {
                this.product = null;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.listener.onProduct(this.product);
        }
    }

    /**
     * Request carrying both a body and headers. fetchJsonWithParams uses it with a null body and
     * the parameters as headers.
     */
    public static class JsonPostTask extends AsyncTask<String, Integer, Void> {
        ApiListener listener;
        JSONObject body;
        JSONObject headers;
        JSONObject response;

        /**
         * Private, so only code inside ApiClient can create it.
         */
        private JsonPostTask(JSONObject body, JSONObject headers, ApiListener listener) {
            this.listener = listener;
            this.body = body;
            this.headers = headers;
        }

        protected void onPostExecute(Void result) {
            this.listener.onResult(this.response);
        }

        protected Void doInBackground(String... params) {
            String apiUrl = params[0];
            this.response = HttpClient.request(apiUrl, this.body, this.headers);
            return null;
        }
    }
}
