/*
 * Turns JSON responses from the backend into model objects and into static, app-wide
 * configuration. The list parsers build their results item by item and skip or default items that
 * fail. The filter parsers instead store their groups in FilterActivity.filterGroups.
 * applySettings is the large entry point: it writes feature flags, store details, colors, price
 * format, deeplink mappings and the raw pages JSON into AppConfig and ApiConfig, then builds the
 * category tree through parseCategories. parsePage reads the pages JSON stored through
 * AppConfig.setPages, and refreshCategories reads the stored categories, so both see whatever an
 * earlier settings parse left behind.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;

import app.reporting.ErrorReporter;
import addons.ChatSupport;
import addons.ChatWidget;
import addons.ProductExtras;
import app.core.model.AppConfig;
import app.core.model.Addon;
import app.core.model.BottomBar;
import app.core.model.Category;
import app.core.model.AppInfo;
import app.core.model.ApiConfig;
import app.core.model.Country;
import app.core.model.Availability;
import app.core.model.QuantityBreak;
import app.core.model.DeeplinkMapping;
import app.core.model.FilterGroup;
import app.core.model.Banner;
import app.core.model.PageConfig;
import app.core.model.Product;
import app.core.model.Review;
import app.storage.DbHelper;
import app.storage.Prefs;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.robin.activity.FilterActivity;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.LanguageUtil;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.PriceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Shared static helper that parseProducts replaces with a new DbHelper for every product
     * parsed with a non-null context, so after a call it holds the instance made for the last such
     * product.
     */
    static DbHelper appCache;

    /**
     * Returns one Product per array element that parses, in input order. An element that fails a
     * required read is logged and skipped, so the result can be shorter than the input and its
     * indexes need not match the input's. The required reads are the cast to JSONObject,
     * productName, imageUrl and sellingPrice. A null array makes length() throw, which the outer
     * catch absorbs, and the method returns an empty list.
     */
    public static List<Product> parseProducts(JSONArray jsonArray, Context context) {
        List<Product> productList = new ArrayList<>();
        try {
            List<String> productIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject result;
                Product product;
                try {
                    result = (JSONObject) jsonArray.get(i);
                    product = new Product();

                    // getString throws when productName is missing, which sends control to the
                    // catch below and drops this product.
                    product.setName(CustomerIdUtil.sanitize(result.getString("productName")));
                    product.setImageUrl(result.getString("imageUrl"));
                    if (result.has("vendor"))
                        product.setVendor(result.getString("vendor"));
                    if (result.has("sub_title"))
                        product.setSubTitle(result.getString("sub_title"));
                    if (result.has("option_value"))
                        product.setOptionValue(result.getString("option_value"));
                    if (result.has("option_string"))
                        product.setOptionString(result.getString("option_string"));
                    // The price is read as a double and narrowed to float, and basePrice starts
                    // out equal to it.
                    product.setSellingPrice((float) result.getDouble("sellingPrice"));
                    product.setBasePrice(product.getSellingPrice());
                    // When retailPrice is absent it defaults to the selling price, so the clamp
                    // below has nothing to change.
                    if (result.has("retailPrice")) {
                        product.setRetailPrice((float) result.getDouble("retailPrice"));
                    } else {
                        product.setRetailPrice(product.getSellingPrice());
                    }

                    // Keep the retail price from falling below the selling price
                    if (product.retailPrice < product.sellingPrice) {
                        // Example: with sellingPrice 20.0 and retailPrice 15.0, retail is raised
                        // to 20.0, so retail minus selling comes out as 0 instead of -5.
                        product.retailPrice = product.sellingPrice;
                    }
                    // "productId" is preferred over "id". When neither key is present, the product
                    // keeps whatever id Product starts with.
                    if (result.has("productId"))
                        product.setProductId(result.getString("productId"));
                    else if (result.has("id")) {
                        product.setProductId(result.getString("id"));
                    }

                    // url is never left unset. A missing key gives the empty string.
                    if (result.has("url")) {
                        product.setUrl(result.getString("url"));
                    } else {
                        product.setUrl("");
                    }

                    if (result.has("hasOptions")) {
                        product.setHasOptions(result.getBoolean("hasOptions"));
                    }

                    // Quantity above zero means in stock, and zero or negative means out of stock.
                    // With no quantity key at all, the product is treated as in stock.
                    if (result.has("quantity")) {
                        product.setQuantity(result.getInt("quantity"));

                        if (product.getQuantity() > 0) {
                            product.setInStock(true);
                        } else {
                            product.setInStock(false);
                        }
                    } else {
                        product.setInStock(true);
                    }

                    // This check runs after the quantity check and overwrites both quantity and
                    // inStock. Example: quantity 5 with available_quantity 0 ends as quantity 0
                    // and out of stock.
                    if (result.has("available_quantity")) {
                        product.setQuantity(result.getInt("available_quantity"));

                        if (product.getQuantity() > 0) {
                            product.setInStock(true);
                        } else {
                            product.setInStock(false);
                        }
                    }

                    if (result.has("shippingTime"))
                        product.setShippingTime(result.getString("shippingTime"));

                    if (result.has("productType")) {
                        product.setProductType(result.getString("productType"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Product exception", i + " is the index where exception is happening");
                    continue;
                }

                // Translation has its own try. If it fails, the sanitized name stays and the
                // product is still added.
                try {
                    if (result.has("translate_key")) {
                        // The translate key and the current sanitized name go to
                        // LanguageUtil.translate, and whatever it returns becomes the name.
                        product.setName(LanguageUtil.translate(result.getString("translate_key"), product.getName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike translation, a failure in this block drops the whole product through
                // continue, even though its main fields already parsed.
                try {
                    if (result.has("discounts")) {
                        ArrayList<QuantityBreak> priceBreak = new ArrayList<>();
                        JSONArray priceArray = result.getJSONArray("discounts");
                        for (int j = 0; j < priceArray.length(); j++) {
                            QuantityBreak quantityBreak = new QuantityBreak();
                            JSONObject priceObject = (JSONObject) priceArray.get(j);
                            // Both quantity and price are read as strings. parseInt accepts "10"
                            // but throws on "10.0" or an empty string, which removes this product
                            // from the result.
                            quantityBreak.setQuantity(Integer.parseInt(priceObject.getString("quantity")));
                            quantityBreak.setPrice(PriceUtils.parsePrice(priceObject.getString("price")));
                            priceBreak.add(quantityBreak);
                        }
                        product.setQuantityBreaks(priceBreak);
                    }

                    // The saved flag is looked up only when a context is given. With a null
                    // context, saved keeps Product's default.
                    if (context != null) {
                        appCache = new DbHelper(context);
                        ShopDatabase.isSaved(product, appCache);
                        product.setSaved(ShopDatabase.isSaved(product, appCache));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Product exception", i + " is the index where exception is happening");
                    continue;
                }

                try {
                    productList.add(product);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Product exception", i + " is the index where exception is happening");
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Fills the fields in a fixed order. The first missing key stops the remaining reads, so later
     * fields stay unset. The object is returned even when partly filled and is never null.
     */
    public static AppInfo parseAppInfo(JSONObject result) {
        AppInfo appInfo = new AppInfo();
        try {
            appInfo.setAppId(result.getString("appid"));
            appInfo.setCode(result.getString("code"));
            appInfo.setName(result.getString("name"));
            appInfo.setLogo(result.getString("logo"));
            appInfo.setWebsite(result.getString("website"));
            appInfo.setPlatform(result.getString("platform"));
            appInfo.setDescription(result.getString("desc"));
            appInfo.setCustomerName(result.getString("customer_name"));
            appInfo.setEmail(result.getString("email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public static ArrayList<AppInfo> parseApps(JSONObject result) {
        ArrayList<AppInfo> appInfoList = new ArrayList<>();
        try {
            // Entries are read only when status is exactly "success". Any other status, or a
            // missing one, gives an empty list.
            if (result.getString("status").equals("success")) {
                JSONArray appList = result.getJSONArray("apps");
                for (int i = 0; i < appList.length(); i++) {
                    // A failure here, such as an element that is not an object, silently ends the
                    // loop. The apps already added are kept.
                    appInfoList.add(parseAppInfo((JSONObject) appList.get(i)));
                }
            }
        } catch (Exception ignored) {
        }
        return appInfoList;
    }

    /**
     * Each country must have name, code and a provinces array, and each province needs name and
     * code. There is no per-item catch, so the first bad country or province ends parsing, and the
     * countries completed before it are returned.
     */
    public static List<Country> parseCountries(JSONObject result) {
        List<Country> countryList = new ArrayList<>();
        try {
            JSONArray countries = result.getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++) {
                Country country = new Country();
                country.setName(countries.getJSONObject(i).getString("name"));
                country.setCode(countries.getJSONObject(i).getString("code"));
                JSONArray provinces = countries.getJSONObject(i).getJSONArray("provinces");
                ArrayList<Country.Province> provinceList = new ArrayList<>();
                for (int j = 0; j < provinces.length(); j++) {
                    String name = provinces.getJSONObject(j).getString("name");
                    String code = provinces.getJSONObject(j).getString("code");
                    Country.Province province = new Country.Province(name, code);
                    provinceList.add(province);
                }
                country.setProvinces(provinceList);
                countryList.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryList;
    }

    /**
     * Each entry needs available and message. A bad entry ends the loop and keeps the earlier
     * entries. Only JSONException is caught, so any other runtime exception reaches the caller.
     */
    public static List<Availability> parseAvailability(JSONObject result) {
        List<Availability> availabilityList = new ArrayList<>();
        try {
            JSONArray dataList = result.getJSONArray("data");
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject data = dataList.getJSONObject(i);
                Availability availability = new Availability();
                availability.setAvailable(data.getBoolean("available"));
                availability.setMessage(data.getString("message"));
                availabilityList.add(availability);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return availabilityList;
    }


    /**
     * Stores its result in FilterActivity.filterGroups rather than returning it. When custom
     * filters are on and the response's hasFilter is true, the existing groups are left untouched.
     * A non-empty filters array is handed to parseFilterList. Otherwise the groups are built from
     * the facets object, one group per key.
     */
    public static void parseFilters(JSONObject result) {
        List<FilterGroup> groupList = new ArrayList<>();
        boolean hasCustomFilter = false;
        try {
            if (AppConfig.customFiltersEnabled) {
                // getBoolean throws if hasFilter is missing. Control then jumps to the catch with
                // hasCustomFilter still false, and filterGroups is set to the empty list.
                hasCustomFilter = result.getBoolean("hasFilter");
            }
            if (!hasCustomFilter) {
                if (result.has("filters") && result.getJSONArray("filters").length() > 0) {
                    parseFilterList(result);
                    // Returning here keeps the assignment at the end of this method from
                    // overwriting parseFilterList's groups with the still-empty groupList.
                    return;
                }

                JSONObject facets = result.getJSONObject("facets");
                // names() returns null for an empty facets object on Android's org.json. The
                // resulting exception is caught, and an empty group list is stored. Group order
                // follows JSONObject key order.
                for (int i = 0; i < facets.names().length(); i++) {
                    String key = facets.names().get(i).toString();
                    JSONObject obj;
                    List<FilterGroup.FilterValue> values = new ArrayList<>();
                    FilterGroup filterGroup;
                    if (key.equals("price")) {
                        filterGroup = new FilterGroup();
                        JSONArray jsonArray = facets.getJSONArray("price");
                        filterGroup.setTitle("price");
                        for (int l = 0; l < jsonArray.length(); l++) {
                            obj = jsonArray.getJSONObject(l);
                            FilterGroup.FilterValue value = new FilterGroup.FilterValue();
                            // Each price value's name is the whole entry serialized as JSON text,
                            // so all of its fields travel inside the name string. Only count is
                            // pulled out separately.
                            value.setName(obj.toString());
                            value.setCount((obj.getInt("count")));
                            values.add(value);
                        }

                    } else {
                        // Other facets map value names to counts. Example: {"red":4,"blue":2}
                        // gives the values red with count 4 and blue with count 2.
                        obj = facets.getJSONObject(key);
                        filterGroup = new FilterGroup();
                        filterGroup.setTitle(key);
                        JSONArray filter = obj.names();
                        for (int j = 0; j < filter.length(); j++) {
                            String keyFilter = filter.get(j).toString();
                            FilterGroup.FilterValue value = new FilterGroup.FilterValue();
                            value.setName(keyFilter);
                            value.setCount(obj.getInt(keyFilter));
                            values.add(value);
                        }
                    }
                    // Facets with no values do not become groups. If an exception occurs partway,
                    // the groups built so far are still stored below.
                    if (values.size() > 0) {
                        filterGroup.setValues(values);
                        groupList.add(filterGroup);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When a custom filter is active, the previously stored groups are kept.
        if (!hasCustomFilter)
            FilterActivity.filterGroups = groupList;
    }

    /**
     * Each group needs title, alias and a values array, and each value needs alias and count. Bad
     * values and bad groups are skipped one at a time, and groups left with no values are dropped.
     * filterGroups is always assigned, and it becomes an empty list if the filters array itself
     * cannot be read.
     */
    public static void parseFilterList(JSONObject result) {
        List<FilterGroup> groupList = new ArrayList<>();
        try {
            JSONArray filterGroup = result.getJSONArray("filters");
            for (int i = 0; i < filterGroup.length(); i++) {
                try {
                    JSONObject group = (JSONObject) filterGroup.get(i);
                    List<FilterGroup.FilterValue> values = new ArrayList<>();
                    FilterGroup filters = new FilterGroup();
                    filters.setTitle(group.getString("title"));
                    filters.setAlias(group.getString("alias"));
                    JSONArray filterValues = group.getJSONArray("values");
                    for (int j = 0; j < filterValues.length(); j++) {
                        try {
                            JSONObject value = (JSONObject) filterValues.get(j);
                            FilterGroup.FilterValue filterValue = new FilterGroup.FilterValue();
                            // The value's display name falls back from name to title and then to
                            // the empty string, so a value is never rejected for lacking a name.
                            if (value.has("name")) {
                                filterValue.setName(value.getString("name"));
                            } else if (value.has("title")) {
                                filterValue.setName(value.getString("title"));
                            } else {
                                filterValue.setName("");
                            }
                            filterValue.setAlias(value.getString("alias"));
                            filterValue.setCount(value.getInt("count"));
                            values.add(filterValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (values.size() > 0) {
                        filters.setValues(values);
                        groupList.add(filters);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FilterActivity.filterGroups = groupList;
    }

    public static List<String> parseKeywords(JSONObject result) throws JSONException {
        List<String> keywordList = new ArrayList<>();
        // This read is outside the try, so a missing keywords array throws JSONException to the
        // caller instead of giving an empty list.
        JSONArray keywords = result.getJSONArray("keywords");
        try {
            for (int i = 0; i < keywords.length(); i++) {
                // Elements go through toString, so numbers become text: 42 becomes "42".
                keywordList.add(keywords.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keywordList;
    }

    /**
     * Every banner needs title, message, type and value. A failing banner ends the loop, and the
     * banners before it are kept.
     */
    public static List<Banner> parseBanners(JSONObject result) {
        List<Banner> bannerList = new ArrayList<>();
        try {
            JSONArray dataList = result.getJSONArray("data");
            for (int i = 0; i < dataList.length(); i++) {
                Banner banner = new Banner();
                JSONObject data = dataList.getJSONObject(i);
                banner.setTitle(data.getString("title"));
                banner.setMessage(data.getString("message"));
                banner.setType(data.getString("type"));
                banner.setValue(data.getString("value"));
                bannerList.add(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerList;
    }

    /**
     * Returns a fresh Product that carries only rating and review data, not catalogue fields. The
     * zero and empty defaults are set first, so any failure still returns a usable object.
     */
    public static Product parseReviews(JSONObject result) {
        Product product = new Product();
        product.setRating(0f);
        product.setRatingCount(0);
        product.setReviewCount(0);
        product.setReviews(new ArrayList<Review>());
        try {
            // rating arrives as a string and is parsed as a float. If it is missing or not
            // numeric, the reviews are never read and every default remains.
            product.setRating(Float.parseFloat(result.getString("rating")));
            product.setReviewScore(product.getRating());
            List<Review> reviews = new ArrayList<>();
            // The reviews array is re-read on every iteration. If it is missing, the loop
            // condition throws, the rating stays set, and reviews stays the empty list from the
            // defaults.
            for (int i = 0; i < result.getJSONArray("reviews").length(); i++) {
                // Each review has its own try, so one malformed review is skipped without losing
                // the rest.
                try {
                    Review review = new Review();
                    JSONObject reply = result.getJSONArray("reviews").getJSONObject(i);
                    review.setCustomerName(reply.getString("customer_name"));
                    review.setContent(reply.getString("content"));
                    review.setTitle(reply.getString("title"));
                    review.setDate(reply.getString("date"));
                    // getDouble accepts either a JSON number or a numeric string for the review
                    // rating.
                    review.setRating((float) reply.getDouble("rating"));
                    reviews.add(review);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            product.setReviews(reviews);
            // review_count is a string parsed as an int. Without it, the count is the number of
            // reviews that parsed.
            if (result.has("review_count"))
                product.setReviewCount(Integer.parseInt(result.getString("review_count")));
            else
                product.setReviewCount(reviews.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Writes the bar colors into static BottomBar fields that every page shares, so the colors
     * from the last page parsed win. A missing config object means no items are parsed at all.
     * Each item needs image, page_handle and title, and a failing item ends the loop.
     */
    private static List<BottomBar> parseBottomBar(JSONObject bar) {
        List<BottomBar> bottomBarList = new ArrayList<>();
        try {
            JSONObject config = bar.getJSONObject("config");
            BottomBar.bgColor = config.getString("bg_color");
            BottomBar.textColor = config.getString("text_color");
            BottomBar.tintColor = config.getString("tint_color");
            JSONArray items = bar.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                BottomBar bottomBar = new BottomBar();
                bottomBar.setImage(item.getString("image"));
                bottomBar.setPageHandle(item.getString("page_handle"));
                bottomBar.setTitle(item.getString("title"));
                bottomBarList.add(bottomBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bottomBarList;
    }


    /**
     * Returns false only for a null input or an exception that reaches the outer catch. It returns
     * true otherwise, including the early return for an inactive store. Many required keys sit
     * outside the inner try blocks, so one missing key aborts the rest and returns false, leaving
     * earlier writes applied. The addon flags are parsed first because later steps test
     * customerChatEnabled and forceUpdate.
     */
    public static boolean applySettings(JSONObject result, Context context) {
        if (result == null)
            return false;
        // This local is set only when brandPlaceholderEnabled is true or a non-empty string other
        // than "false". It is the only thing that lets global_placeholder_url be applied further
        // down.
        boolean shopifyMobileSalesChannelEnabled = false;
        try {
            // The app id may arrive as appid or appId. When both are missing, the method returns
            // false.
            if (result.has("appid")) {
                ApiConfig.appId = result.getString("appid");
            } else {
                ApiConfig.appId = result.getString("appId");
            }

            // Resetting here means forceUpdate stays false when addonflags is absent or when its
            // parse fails before isForceUpdate is read.
            ApiConfig.forceUpdate = false;

            JSONObject flags = null;
            if (result.has("addonflags")) {
                // The first four flags are required. If one is missing, the rest of this block is
                // skipped, and later flags keep their previous values, but applySettings carries
                // on.
                try {
                    flags = result.getJSONObject("addonflags");
                    AppConfig.abandonedCartEnabled = flags.getBoolean("abandonedCartEnabled");
                    AppConfig.rateUsEnabled = flags.getBoolean("rateUsEnabled");
                    AppConfig.sortFilterEnabled = flags.getBoolean("sortFilterEnabled");
                    AppConfig.suggestionsEnabled = flags.getBoolean("suggestionsEnabled");

                    if (flags.has("cleverTapEnabled"))
                        AppConfig.cleverTapEnabled = flags.getBoolean("cleverTapEnabled");

                    if (flags.has("deliveryOptionsEnabled"))
                        AppConfig.deliveryOptionsEnabled = flags.getBoolean("deliveryOptionsEnabled");

                    if (flags.has("nativeCheckoutProcessEnabled"))
                        AppConfig.nativeCheckoutEnabled = flags.getBoolean("nativeCheckoutProcessEnabled");

                    if (flags.has("agePopupEnabled"))
                        AppConfig.agePopupEnabled = flags.getBoolean("agePopupEnabled");
                    // showPopup copies agePopupEnabled after the optional update, so it takes the
                    // previous value when the key is absent.
                    AppConfig.showPopup = AppConfig.agePopupEnabled;

                    if (flags.has("deliveryAreaEnabled"))
                        AppConfig.deliveryAreaEnabled = flags.getBoolean("deliveryAreaEnabled");

                    if (flags.has("deliverySlotEnabled"))
                        AppConfig.deliverySlotEnabled = flags.getBoolean("deliverySlotEnabled");

                    if (flags.has("rewardEnabled"))
                        AppConfig.rewardEnabled = flags.getBoolean("rewardEnabled");
                    // optBoolean gives false for a missing key, so these four are reset on every
                    // call. The has-guarded flags instead keep their old values.
                    AppConfig.creditsEnabled = flags.optBoolean("creditsEnabled");
                    AppConfig.loginRequired = flags.optBoolean("loginRequired");
                    AppConfig.zapietEnabled = flags.optBoolean("zapietEnabled");
                    AppConfig.discountCodesEnabled = flags.optBoolean("discountCodesEnabled");
                    AppConfig.storeCreditEnabled = AppConfig.creditsEnabled;
                    AppConfig.loyaltyEnabled = AppConfig.discountCodesEnabled;

                    if (flags.has("showLineItemCount"))
                        AppConfig.showLineItemCount = flags.getBoolean("showLineItemCount");
                    // Example: showLineItemCount true makes countCartQuantities false, and a
                    // missing key leaves both at the inverse of the previous showLineItemCount.
                    AppConfig.countCartQuantities = !AppConfig.showLineItemCount;

                    if (flags.has("branchSDKEnabled"))
                        AppConfig.branchSdkEnabled = flags.getBoolean("branchSDKEnabled");
                    AppConfig.useBranch = AppConfig.branchSdkEnabled;

                    if (flags.has("customerChatEnabled"))
                        AppConfig.customerChatEnabled = flags.getBoolean("customerChatEnabled");

                    if (flags.has("nativeCheckoutProcessEnabled"))
                        AppConfig.nativeCheckoutEnabled = flags.getBoolean("nativeCheckoutProcessEnabled");

                    if (flags.has("postAffiliateProEnabled"))
                        AppConfig.postAffiliateProEnabled = flags.getBoolean("postAffiliateProEnabled");

                    if (flags.has("quantityBreaksEnabled"))
                        AppConfig.quantityBreaksEnabled = flags.getBoolean("quantityBreaksEnabled");

                    if (flags.has("blogEnabled"))
                        AppConfig.blogEnabled = flags.getBoolean("blogEnabled");

                    if (flags.has("shareCollectionEnabled"))
                        AppConfig.shareCollectionEnabled = flags.getBoolean("shareCollectionEnabled");

                    if (flags.has("browserDeeplinkEnabled"))
                        AppConfig.browserDeeplinkEnabled = flags.getBoolean("browserDeeplinkEnabled");

                    if (flags.has("refreshCartEnabled"))
                        AppConfig.refreshCartEnabled = flags.getBoolean("refreshCartEnabled");

                    if (flags.has("productReviewsEnabled"))
                        AppConfig.productReviewsEnabled = flags.getBoolean("productReviewsEnabled");

                    if (flags.has("customProductOptionsEnabled"))
                        AppConfig.customProductOptionsEnabled = flags.getBoolean("customProductOptionsEnabled");

                    if (flags.has("multiVendorCheckoutEnabled"))
                        AppConfig.multiVendorCheckoutEnabled = flags.getBoolean("multiVendorCheckoutEnabled");

                    if (flags.has("multiLanguageEnabled"))
                        AppConfig.multiLanguageEnabled = flags.getBoolean("multiLanguageEnabled");
                    AppConfig.languageEnabled = AppConfig.multiLanguageEnabled;

                    if (flags.has("multiCurrencyEnabled"))
                        AppConfig.multiCurrencyEnabled = flags.getBoolean("multiCurrencyEnabled");

                    if (flags.has("crossSellEnabled"))
                        AppConfig.crossSellEnabled = flags.getBoolean("crossSellEnabled");

                    if (flags.has("imageSearchEnabled"))
                        AppConfig.imageSearchEnabled = flags.getBoolean("imageSearchEnabled");

                    if (flags.has("orderNoteEnabled"))
                        AppConfig.orderNoteEnabled = flags.getBoolean("orderNoteEnabled");

                    if (flags.has("guestCheckoutEnabled"))
                        AppConfig.guestCheckoutEnabled = flags.getBoolean("guestCheckoutEnabled");

                    if (flags.has("autoApplyCouponEnabled"))
                        AppConfig.autoApplyCouponEnabled = flags.getBoolean("autoApplyCouponEnabled");

                    if (flags.has("pullToRefreshEnabled"))
                        ApiConfig.pullToRefreshEnabled = flags.getBoolean("pullToRefreshEnabled");

                    if (flags.has("christmasModeEnabled"))
                        AppConfig.christmasModeEnabled = flags.getBoolean("christmasModeEnabled");

                    if (flags.has("flitsEnabled"))
                        AppConfig.flitsEnabled = flags.getBoolean("flitsEnabled");

                    if (flags.has("rewardifyEnabled"))
                        AppConfig.rewardifyEnabled = flags.getBoolean("rewardifyEnabled");

                    if (flags.has("backToStockAlertEnaled"))
                        AppConfig.backToStockAlertEnabled = flags.getBoolean("backToStockAlertEnaled");

                    if (flags.has("productGridWishlistEnabled"))
                        AppConfig.productGridWishlistEnabled = flags.getBoolean("productGridWishlistEnabled");

                    if (flags.has("reorderEnabled"))
                        AppConfig.reorderEnabled = flags.getBoolean("reorderEnabled");

                    if (flags.has("appsflyerEnabled"))
                        ApiConfig.appsflyerEnabled = flags.getBoolean("appsflyerEnabled");

                    // getString runs only when the key exists, and its length is optBoolean's
                    // fallback for values that are not booleans. Traces: true gives true, the
                    // string "false" gives false, "yes" falls back to length 3 > 0 and gives true,
                    // and "" gives false.
                    if (flags.has("brandPlaceholderEnabled") &&
                            flags.optBoolean("brandPlaceholderEnabled", flags.getString("brandPlaceholderEnabled").length() > 0))
                        shopifyMobileSalesChannelEnabled = true;

                    if (flags.has("boldSubscriptionEnabled"))
                        AppConfig.boldSubscriptionEnabled = flags.getBoolean("boldSubscriptionEnabled");

                    if (flags.has("related_products_enabled"))
                        AppConfig.relatedProductsEnabled = flags.getBoolean("related_products_enabled");

                    // isForceUpdate is required and read last, so any earlier failure in this
                    // block leaves forceUpdate at the false set above.
                    ApiConfig.forceUpdate = flags.getBoolean("isForceUpdate");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a true value is written. A false value writes nothing, so a true stored by
                // an earlier run stays.
                if (AppConfig.nativeCheckoutEnabled)
                    Prefs.putBoolean("NativeCheckoutPrefs", true);

            }
            ApiConfig.forceUpdateEnabled = ApiConfig.forceUpdate;

            if (result.has("default_country"))
                ApiConfig.defaultCountry = result.getString("default_country");

            if (result.has("text_zipcode_enabled"))
                AppConfig.textZipcodeEnabled = result.getBoolean("text_zipcode_enabled");

            if (result.has("force_default_country"))
                ApiConfig.forceDefaultCountry = result.getBoolean("force_default_country");

            if (result.has("default_language"))
                AppConfig.defaultLanguage = result.getString("default_language");


            if (result.has("storedata")) {
                // In preview mode, the package name from storedata is ignored.
                if (!ApiConfig.previewMode && result.getJSONObject("storedata").has("android_package_name"))
                    ApiConfig.androidPackageName = result.getJSONObject("storedata").getString("android_package_name");
            }

            if (result.has("logo")) {
                ApiConfig.logoUrl = result.getString("logo");
            }

            ApiConfig.StoreInfo.parse(result);

            if (result.has("addonconfig")) {
                // Both static fields are assigned the same JSONObject.
                AppConfig.addonConfig = result.getJSONObject("addonconfig");
                AppConfig.configJson = AppConfig.addonConfig;
                // Chat needs customerChatEnabled from the flags parsed above. tool and android_key
                // are required here, outside any inner try, so a missing one makes applySettings
                // return false.
                if (AppConfig.addonConfig.has("chat") && AppConfig.customerChatEnabled) {

                    ChatSupport.setTool(AppConfig.addonConfig.getJSONObject("chat").getString("tool"));
                    ChatSupport.androidKey = AppConfig.addonConfig.getJSONObject("chat").getString("android_key");
                    ChatSupport.init();
                }

                if (AppConfig.addonConfig.has("custom_registration_url")) {
                    ApiConfig.customRegistrationUrl = AppConfig.addonConfig.getString("custom_registration_url");
                    // Registration is enabled only for a non-empty URL. If the key is absent, both
                    // fields keep their previous values.
                    if (ApiConfig.customRegistrationUrl.length() > 0) {
                        ApiConfig.customRegistrationEnabled = true;
                    } else {
                        ApiConfig.customRegistrationEnabled = false;
                    }
                }

                // Runs whenever addonconfig is present, whatever the chat flag says.
                ChatWidget.init();
                if (AppConfig.addonConfig.has("product_image")) {
                    // When product_image is present, both aspect_ratio and aspect_fill are
                    // required.
                    ApiConfig.productImageAspectRatio = (float) AppConfig.addonConfig.getJSONObject("product_image").getDouble("aspect_ratio");
                    ApiConfig.productImageAspectFill = AppConfig.addonConfig.getJSONObject("product_image").getBoolean("aspect_fill");
                }

                if (AppConfig.addonConfig.has("pages")) {
                    AppConfig.customScript = AppConfig.addonConfig.getJSONObject("pages").getString("custom_script");
                }
                // placeholderImage is cleared on every run with addonconfig. globalPlaceholderUrl
                // is only ever set here, never cleared.
                AppConfig.placeholderImage = null;
                if (shopifyMobileSalesChannelEnabled && AppConfig.addonConfig.has("global_placeholder_url") && AppConfig.addonConfig.getString("global_placeholder_url").length() > 0) {
                    AppConfig.globalPlaceholderUrl = AppConfig.addonConfig.getString("global_placeholder_url");
                }

                if (AppConfig.addonConfig.has("deeplinks")) {
                    if (AppConfig.addonConfig.getJSONObject("deeplinks").has("invalid_keywords")) {
                        AppConfig.invalidDeeplinkKeywords = (AppConfig.addonConfig.getJSONObject("deeplinks").getString("invalid_keywords"));
                    }

                    if (AppConfig.addonConfig.getJSONObject("deeplinks").has("auto_mapp")) {
                        ApiConfig.autoDeeplinkMapping = AppConfig.addonConfig.getJSONObject("deeplinks").getBoolean("auto_mapp");
                    }
                }

                if (AppConfig.addonConfig.has("quantity_break")) {
                    if (AppConfig.addonConfig.getJSONObject("quantity_break").has("group_product_type")) {
                        ProductExtras.groupProductType = AppConfig.addonConfig.getJSONObject("quantity_break").getBoolean("group_product_type");
                    }
                }


                if (AppConfig.addonConfig.has("postAffiliatePro")) {
                    if (AppConfig.addonConfig.getJSONObject("postAffiliatePro").has("appTrackingLink")) {
                        AppConfig.appTrackingLink = AppConfig.addonConfig.getJSONObject("postAffiliatePro").getString("appTrackingLink");
                    }
                }


            }

            // platform, storeUrl, name, isActive and isTrial are all required, and a missing one
            // makes the method return false.
            ApiConfig.platform = result.getString("platform");
            ApiConfig.storeUrl = result.getString("storeUrl");
            ApiConfig.shopifyStoreUrl = ApiConfig.storeUrl;
            ApiConfig.storeName = result.getString("name");
            // Example: a name of " My Store " gives the key "my store".
            ApiConfig.storeNameKey = result.getString("name").toLowerCase().trim();
            ApiConfig.storeActive = result.getBoolean("isActive");
            ApiConfig.storeInactive = !ApiConfig.storeActive;
            if (result.has("maintenanceMode")) {
                ApiConfig.maintenanceMode = (result.getBoolean("maintenanceMode"));
            } else {
                ApiConfig.maintenanceMode = false;// Treat as disabled when missing
            }
            // Login is enabled exactly when maintenance mode is off, including when the key is
            // missing.
            ApiConfig.loginEnabled = !ApiConfig.maintenanceMode;
            ApiConfig.trial = result.getBoolean("isTrial");
            // The installed versionCode comes from the PackageManager. If getPackageInfo throws,
            // the outer catch returns false.
            Integer versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            // Everything below runs only when no update is forced, in preview mode, or when the
            // installed version is at least minVersion. Short-circuiting means forcedupdate is
            // read only when an update is forced outside preview. Example: forceUpdate true,
            // versionCode 40 and minVersion 42 skip the block, and the method returns true without
            // applying colors, pages or categories.
            if (!ApiConfig.forceUpdate || ApiConfig.previewMode ||
                    versionCode >= AppConfig.addonConfig.getJSONObject("forcedupdate").getInt("minVersion")) {
                if (!ApiConfig.storeActive) {
                    // An inactive store returns true here, so none of the settings below are
                    // updated for it.
                    return true;
                }
                // defaultPages is replaced only when the key is present. Otherwise the value from
                // an earlier call is used.
                if (result.has("default-pages")) {
                    ApiConfig.defaultPages = result.getJSONObject("default-pages");
                }

                if (ApiConfig.defaultPages.has("cart_page")) {
                    // The platform string is compared exactly and case-sensitively, and it decides
                    // which cart_page flag is read. Any other platform sets neither flag.
                    if (ApiConfig.platform.equals("Shopify")) {
                        AppConfig.shopifyMobileChannelEnabled = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").getBoolean("shopify_mchannel_enabled");
                    } else if (ApiConfig.platform.equals("KartRocket")) {
                        AppConfig.kartRocketMappEnabled = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").getBoolean("kr_mapp_enabled");
                    }

                    if (ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").has("disable_shipping_method")) {
                        ApiConfig.disableShippingMethod = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").getBoolean("disable_shipping_method");
                    }

                    if (ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").has("alternate_checkout_flow")) {
                        ApiConfig.alternateCheckoutFlow = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").getBoolean("alternate_checkout_flow");
                    }

                    if (ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").has("hide_couponcode_box")) {
                        ApiConfig.hideCouponCodeBox = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                    }
                    if (ApiConfig.defaultPages.getJSONObject("cart_page").has("config")) {
                        ApiConfig.cartRoute = ApiConfig.defaultPages.getJSONObject("cart_page").getJSONObject("config").getString("route_cart");
                    }
                } else {
                    // flags is null when addonflags was absent. Without cart_page or that flag,
                    // the three defaults below apply together.
                    if (flags != null && flags.has("shopifyMobileSalesChannelEnabled")) {
                        AppConfig.shopifyMobileChannelEnabled = flags.getBoolean("shopifyMobileSalesChannelEnabled");
                    } else {
                        AppConfig.shopifyMobileChannelEnabled = true;
                        AppConfig.kartRocketMappEnabled = true;
                        ApiConfig.cartRoute = "cart";
                    }
                }

                if (result.has("apidata")) {
                    StoreDispatcher.applyStoreSettings(result.getJSONObject("apidata"));
                }

                if (result.has("analytics")) {
                    ApiConfig.analyticsTool = result.getJSONObject("analytics").getString("tool");
                    ApiConfig.analyticsKey = result.getJSONObject("analytics").getString("android_key");
                    // An empty key clears the tool, so the stored preferences record no analytics
                    // tool.
                    if (ApiConfig.analyticsKey.length() == 0) {
                        ApiConfig.analyticsTool = "";
                    }
                    SharedPreferences analyticPref = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editPrefs = analyticPref.edit();
                    editPrefs.putString("Analytics", ApiConfig.analyticsTool);
                    editPrefs.putString("AnalyticId", ApiConfig.analyticsKey);
                    // commit writes the preferences synchronously, before AnalyticsTracker.init
                    // runs below.
                    editPrefs.commit();
                    if (result.getJSONObject("analytics").has("facebook_app_id")) {
                        ApiConfig.facebookAppId = result.getJSONObject("analytics").getString("facebook_app_id");
                    }
                    // This only ever turns the feature on. An empty id leaves facebookEnabled at
                    // its previous value.
                    if (ApiConfig.facebookAppId.length() > 0) {
                        ApiConfig.facebookEnabled = true;
                    }
                    AnalyticsTracker.init(context.getApplicationContext(), MyApplication.getInstance());
                }
                if (result.has("colors")) {
                    // These four colors are required outside the inner try, so a missing one
                    // returns false. The badge colors inside the inner try are also required
                    // there, and a missing one skips every fallback after it.
                    ApiConfig.primaryColor = (result.getJSONObject("colors").getString("primary_color"));
                    ApiConfig.toolbarColor = (result.getJSONObject("colors").getString("toolbar_color"));
                    ApiConfig.primaryColorDark = (result.getJSONObject("colors").getString("primary_color_dark"));
                    ApiConfig.accentColor = (result.getJSONObject("colors").getString("accent_color"));
                    try {
                        ApiConfig.badgeColor = (result.getJSONObject("colors").getString("badge_color"));
                        ApiConfig.badgeTextColor = (result.getJSONObject("colors").getString("badge_text_color"));

                        if (result.getJSONObject("colors").has("option_value_color")) {
                            ApiConfig.optionValueColor = (result.getJSONObject("colors").getString("option_value_color"));
                        } else {
                            // The fallbacks are: option value uses the primary color, discount,
                            // vendor and buy button use the accent color, and sub-collection uses
                            // the toolbar color.
                            ApiConfig.optionValueColor = (ApiConfig.primaryColor);
                        }
                        if (result.getJSONObject("colors").has("share_button_color")) {
                            ApiConfig.shareButtonColor = (result.getJSONObject("colors").getString("share_button_color"));
                        }

                        if (result.getJSONObject("colors").has("discount_color")) {
                            ApiConfig.discountColor = result.getJSONObject("colors").getString("discount_color");
                        } else {
                            ApiConfig.discountColor = (ApiConfig.accentColor);
                        }

                        if (result.getJSONObject("colors").has("sub_collection_color")) {
                            ApiConfig.subCollectionColor = result.getJSONObject("colors").getString("sub_collection_color");
                        } else {
                            ApiConfig.subCollectionColor = (ApiConfig.toolbarColor);
                        }

                        if (result.getJSONObject("colors").has("vendor_color")) {
                            ApiConfig.vendorColor = result.getJSONObject("colors").getString("vendor_color");
                        } else {
                            ApiConfig.vendorColor = (ApiConfig.accentColor);
                        }

                        if (result.getJSONObject("colors").has("buy_button_color")) {
                            ApiConfig.buyButtonColor = result.getJSONObject("colors").getString("buy_button_color");
                        } else {
                            ApiConfig.buyButtonColor = (ApiConfig.accentColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // priceFormat is required. INR, USD, GBP and EUR map to string resources, and any
                // other value becomes the prefix verbatim. Example: "Rs." gives the prefix "Rs.".
                if (result.getString("priceFormat").equals("INR")) {
                    AppConfig.setPricePrefix(context.getApplicationContext().getResources().getString(R.string.INR));
                } else if (result.getString("priceFormat").equals("USD")) {
                    AppConfig.setPricePrefix(context.getApplicationContext().getResources().getString(R.string.USD));
                } else if (result.getString("priceFormat").equals("GBP")) {
                    AppConfig.setPricePrefix(context.getApplicationContext().getResources().getString(R.string.GBP));
                } else if (result.getString("priceFormat").equals("EUR")) {
                    AppConfig.setPricePrefix(context.getApplicationContext().getResources().getString(R.string.EUR));
                } else {
                    AppConfig.setPricePrefix(result.getString("priceFormat"));
                }


                // The price suffix stays empty unless priceSuffix is set, then the symbol moves behind the price
                AppConfig.setPriceSuffix("");
                if (result.has("priceSuffix") && result.getBoolean("priceSuffix")) {
                    // Example: priceFormat EUR with priceSuffix true gives an empty prefix and the
                    // EUR resource string as the suffix.
                    AppConfig.setPriceSuffix(AppConfig.getPricePrefix());
                    AppConfig.setPricePrefix("");
                }

                if (result.has("currency_comma_enabled")) {
                    AppConfig.currencyCommaEnabled = result.getBoolean("currency_comma_enabled");
                } else {
                    AppConfig.currencyCommaEnabled = false;
                }

                if (result.has("currency_decimal_places")) {
                    AppConfig.currencyDecimalPlaces = result.getInt("currency_decimal_places");
                } else {
                    // With no currency_decimal_places key, the value is -1 rather than 0, so a
                    // missing setting is told apart from zero decimal places.
                    AppConfig.currencyDecimalPlaces = -1;
                }

                if (result.has("deeplinking")) {
                    // Mappings are replaced as a whole. Each needs type, value, title and path. A
                    // bad entry throws to the outer catch and returns false, leaving the previous
                    // mappings in place.
                    JSONArray deeplink = result.getJSONObject("deeplinking").getJSONArray("mappings");
                    List<DeeplinkMapping> deeplinkMapping = new ArrayList<>();
                    for (int i = 0; i < deeplink.length(); i++) {
                        JSONObject obj = deeplink.getJSONObject(i);
                        DeeplinkMapping map = new DeeplinkMapping();
                        map.setType(obj.getString("type"));
                        map.setValue(obj.getString("value"));
                        map.setTitle(obj.getString("title"));
                        map.setPath(obj.getString("path"));
                        deeplinkMapping.add(map);
                    }
                    AppConfig.deeplinkMappings = deeplinkMapping;
                }

                // parse pages config
                AppConfig.setPages(result.getJSONObject("pages"));


                try {
                    // A missing categories object is swallowed here so that settings still return
                    // true. parseCategories catches its own parsing failures.
                    parseCategories(result.getJSONObject("categories"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged and also passed to ErrorReporter before the method returns
            // false.
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Builds a PageConfig from the stored pages JSON for one key. When pages are unset or the key
     * is absent, it returns an empty PageConfig. Fields are read in sequence, so an exception
     * leaves the page partly filled, with no addons set.
     */
    public static PageConfig parsePage(String key) {
        JSONObject result = AppConfig.getPages();
        List<Addon> addonList = new ArrayList<>();
        PageConfig page = new PageConfig();
        if (result == null) {
            return page;
        }
        try {
            if (!result.has(key)) return page;
            page.setTitle(result.getJSONObject(key).getString("title"));
            try {
                // Writes a name entry into the page object returned by getPages so that
                // translateName can read it. A non-empty translation then replaces the title, and
                // a failure keeps the raw title.
                result.getJSONObject(key).put("name", page.getTitle());
                String translatedTitle = LanguageUtil.translateName(result.getJSONObject(key));
                if (translatedTitle.length() > 0) {
                    page.setTitle(translatedTitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // bgColor is required. Without it, nothing after this line is set.
            page.setBgColor(result.getJSONObject(key).getString("bgColor"));

            if (result.getJSONObject(key).has("bottom_bar")) {
                // When bottom_bar is present, show is required, and parsing the items also
                // overwrites the shared static BottomBar colors.
                page.setShowBottomBar(result.getJSONObject(key).getJSONObject("bottom_bar").getBoolean("show"));
                page.setBottomBarItems(parseBottomBar(result.getJSONObject(key).getJSONObject("bottom_bar")));
            } else {
                page.setShowBottomBar(false);
            }

            if (result.getJSONObject(key).has("webpage")) {
                // When the web page is enabled, url and deeplink_enabled are required, while
                // legacy_mode_enabled is optional.
                if (result.getJSONObject(key).getJSONObject("webpage").getBoolean("enabled")) {
                    page.setWebpageEnabled(true);
                    if (result.getJSONObject(key).getJSONObject("webpage").has("legacy_mode_enabled")) {
                        page.setLegacyMode(result.getJSONObject(key).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                    }
                    page.setWebpageUrl(result.getJSONObject(key).getJSONObject("webpage").getString("url"));
                    page.setDeeplinkEnabled(result.getJSONObject(key).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                } else {
                    page.setWebpageEnabled(false);
                }
            }

            if (result.getJSONObject(key).has("show_drawer")) {
                // show_toolbar is read only when show_drawer exists, and in that case it is
                // required.
                page.setShowDrawer(result.getJSONObject(key).getBoolean("show_drawer"));
                page.setShowToolbar(result.getJSONObject(key).getBoolean("show_toolbar"));
            }

            if (result.getJSONObject(key).has("fab")) {
                // The fab JSON is kept only when enabled is true. Otherwise the page has no fab
                // set.
                if (result.getJSONObject(key).getJSONObject("fab").getBoolean("enabled")) {
                    page.setFab(result.getJSONObject(key).getJSONObject("fab"));
                }
            }

            // toolbar and addons are required. If either is missing, the page is returned without
            // addons.
            page.setToolbar(result.getJSONObject(key).getJSONObject("toolbar"));

            JSONArray addonsArray = result.getJSONObject(key).getJSONArray("addons");
            for (int j = 0; j < addonsArray.length(); j++) {
                try {
                    Addon addon = new Addon();
                    JSONObject addonItem = addonsArray.getJSONObject(j);
                    // Only addons that are shown and carry data are kept. Each kept addon also
                    // needs id, a title object with showTitle, name, config and type, and a
                    // failure skips just that addon.
                    addon.setShow(addonItem.getBoolean("show"));
                    if (addon.isShown() && addonItem.has("data")) {
                        addon.setData(addonItem.getJSONArray("data"));
                        addon.setId(addonItem.getInt("id"));
                        addon.setTitle(addonItem.getJSONObject("title"));
                        addon.setName(addonItem.getString("name"));
                        addon.setShowTitle(addon.getTitle().getBoolean("showTitle"));
                        addon.setConfig(addonItem.getJSONObject("config"));
                        String type = addonItem.getString("type");
                        // The type string maps to a fixed int. Example: "grid" gives 2 and
                        // "crumbview" gives 17. Unrecognized strings keep Addon's default type and
                        // are still added.
                        if (type.equals("slider")) {
                            addon.setType(1);
                        } else if (type.equals("grid")) {
                            addon.setType(2);
                        } else if (type.equals("recent")) {
                            addon.setType(4);
                        } else if (type.equals("categoryGrid")) {
                            addon.setType(6);
                        } else if (type.equals("smartBanner")) {
                            addon.setType(7);
                        } else if (type.equals("footerView")) {
                            addon.setType(8);
                        } else if (type.equals("space")) {
                            addon.setType(9);
                        } else if (type.equals("simpleList")) {
                            addon.setType(10);
                        } else if (type.equals("horizontalProductsList")) {
                            addon.setType(11);
                        } else if (type.equals("horizontalDynamicList")) {
                            addon.setType(12);
                        } else if (type.equals("header")) {
                            addon.setType(13);
                        } else if (type.equals("categoryTree")) {
                            addon.setType(15);
                        } else if (type.equals("html")) {
                            addon.setType(16);
                        } else if (type.equals("crumbview")) {
                            addon.setType(17);
                        }
                        addonList.add(addon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            page.setAddons(addonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;

    }

    /**
     * Re-applies translations to the stored category tree and stores the rebuilt lists. Names are
     * changed on the same Category objects.
     */
    public static void refreshCategories() {
        try {
            List<Category> categories = resolveCategoryTree(AppConfig.getCategories());
            AppConfig.setCategories(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the tree depth-first. A category with a translate key takes a non-empty translation as
     * its name, while an empty translation or an empty key keeps the current name. Children are
     * rebuilt recursively. Every category stays in the output, even when its processing throws.
     */
    private static List<Category> resolveCategoryTree(List<Category> categories) {
        List<Category> list = new ArrayList<>();
        for (Category category : categories) {
            try {
                if (category.getTranslateKey().length() > 0) {
                    String translatedTitle = LanguageUtil.translateKey(category.getTranslateKey());
                    if (translatedTitle.length() > 0) {
                        category.setName(translatedTitle);
                    }
                }
                if (category.getChildren().size() > 0) {
                    category.setChildren(resolveCategoryTree(category.getChildren()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(category);
        }
        return list;
    }

    /**
     * Works in two passes. The first collects active rows into holder and indexes them by id, and
     * the second links each one under its parent after sorting. Only top-level categories are
     * stored, and their descendants are reached through their children lists. A category whose
     * parent is inactive or missing is attached nowhere, so it and its subtree vanish.
     */
    public static void parseCategories(JSONObject result) {
        List<Category> holder = new ArrayList<>();
        HashMap map = new HashMap();
        HashMap<String, Category> categoriesById = new HashMap<>();
        List<Category> topLevel = new ArrayList<>();
        try {
            Boolean skipTranslation = false;
            // With skip_translation true, names are taken raw instead of going through
            // LanguageUtil.
            if (result.has("skip_translation")) {
                skipTranslation = result.getBoolean("skip_translation");
            }
            if (result.has("results")) {
                JSONArray data = result.getJSONArray("results");
                int j = 0;
                for (int i = 0; i < data.length(); i++) {
                    try {
                        JSONObject row = (JSONObject) data.get(i);
                        Category category = new Category();
                        // isActive is read first. Inactive rows skip all other reads, so they may
                        // lack every other field.
                        category.setActive(row.getBoolean("isActive"));
                        if (category.isActive()) {
                            category.setParentId(row.getString("parentId"));
                            category.setAlias(row.getString("alias"));
                            category.setType(row.getString("type"));
                            category.setCategoryId(row.getString("categoryId"));
                            category.setValue(row.getString("value"));
                            category.setDescription(row.getString("description"));
                            category.setImage(row.getString("image"));

                            if (category.getImage() == null) {
                                category.setImage("");
                            }
                            if (skipTranslation) {
                                category.setTranslateKey("");
                                // The translate key is cleared so refreshCategories leaves these
                                // names alone. The name is HTML-decoded and then sanitized.
                                // Example: "Tops &amp; Tees" becomes "Tops & Tees".
                                category.setName(CustomerIdUtil.sanitize(Html.fromHtml(row.getString("name")).toString()));
                            } else {
                                if (row.has("translate_key"))
                                    category.setTranslateKey(row.getString("translate_key"));
                                category.setName(LanguageUtil.translateName(row));
                            }

                            if (row.has("sort")) {
                                category.setSort(row.getInt("sort"));
                            }
                            map.put(category.getId(), j);
                            j++;
                            // If two rows share an id, the later one wins in categoriesById and
                            // receives the children, though both stay in holder.
                            categoriesById.put(category.getId(), category);
                            holder.add(category);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.report(e);
                    }
                }

                // Sorting before linking fixes the order in which children are added to their
                // parents and top-level categories to topLevel. The order comes from Category's
                // natural ordering.
                Collections.sort(holder);

            }
            // Attach each category to its parent; those with parent "-1" are top-level
            for (Category category : holder) {
                try {
                    if (!category.getParentId().equals("-1")) {
                        if (categoriesById.containsKey(category.getParentId())) {
                            categoriesById.get(category.getParentId()).addChild(category);
                        }
                    } else {
                        topLevel.add(category);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When results is absent, holder is empty and the stored categories become an empty
            // list.
            AppConfig.setCategories(topLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
