/*
 * Holds store and API settings in public static fields shared by the whole app. Any code can
 * change a field, and every reader sees the change at once. Until set, the fields keep their
 * defaults: empty strings, false flags, and fixed hex colors.
 */
package app.core.model;

import org.json.JSONObject;

/** Store and API settings, filled from the store data (ResponseParser.applySettings). */
public class ApiConfig {

    /**
     * The default for untrackedInventory. At 100, stock for untracked variants stays above zero.
     */
    public static final int UNLIMITED_STOCK = 100;

    public static String baseUrl = "";
    public static String appId = "";
    /**
     * The only String field with no default, so it stays null until set; the other strings start
     * empty or with a fixed value.
     */
    public static String version;
    public static String platform = "";
    public static String storeUrl = "";
    public static String storeName = "";
    public static String storeNameKey = "";
    public static String appName = "";
    /**
     * storeActive and storeInactive are separate flags, both false by default. Nothing in this
     * class keeps them opposite.
     */
    public static boolean storeActive;
    public static boolean storeInactive;
    public static boolean maintenanceMode;
    /**
     * Starts true, so login stays available unless the settings turn it off.
     */
    public static boolean loginEnabled = true;
    public static boolean trial;
    public static boolean forceUpdate;
    public static boolean forceUpdateEnabled;
    public static boolean previewMode;
    public static int splashDelay;

    public static String defaultCountry = "";
    public static boolean forceDefaultCountry;
    public static boolean useDefaultCountry;
    public static String androidPackageName = "";

    public static String logoUrl = "";
    public static String storeLogoUrl = "";

    /**
     * Colors are hex strings in #RRGGBB form, and they keep these values until set.
     */
    public static String themeColor = "#3F51B5";
    public static String linkColor = "#3F51B5";
    public static String buttonColor = "#3F51B5";
    public static String primaryColor = "#3F51B5";
    public static String toolbarColor = "#3F51B5";
    public static String primaryColorDark = "#303F9F";
    public static String accentColor = "#FF4081";
    public static String badgeColor = "#FF0000";
    public static String badgeTextColor = "#FFFFFF";
    public static String optionValueColor = "#3F51B5";
    public static String shareButtonColor = "#3F51B5";
    public static String discountColor = "#FF4081";
    public static String subCollectionColor = "#3F51B5";
    public static String vendorColor = "#FF4081";
    public static String buyButtonColor = "#FF4081";

    public static String customRegistrationUrl = "";
    public static boolean customRegistrationEnabled;
    /**
     * 1f gives equal width and height until the settings change it.
     */
    public static float productImageAspectRatio = 1f;
    public static boolean productImageAspectFill;
    public static boolean autoDeeplinkMapping;
    public static boolean pullToRefreshEnabled;
    public static boolean appsflyerEnabled;
    /**
     * Starts as an empty object rather than null, so lookups on it work before settings are
     * loaded.
     */
    public static JSONObject defaultPages = new JSONObject();
    public static boolean disableShippingMethod;
    public static boolean alternateCheckoutFlow;
    public static boolean hideCouponCodeBox;
    public static String cartRoute = "cart";
    public static String analyticsTool = "";
    public static String analyticsKey = "";
    public static String facebookAppId = "";
    public static boolean facebookEnabled;

    /**
     * Per-platform URLs and keys, all empty by default. A non-empty value shows that the settings
     * have filled it.
     */
    public static String kartrocketBaseUrl = "";
    public static String kartrocketKey = "";
    public static String shopifyDomain = "";
    public static String shopifyChannelId = "";
    public static String shopifyApiKey = "";
    public static String shopifyStoreId = "";
    public static String shopifyStoreUrl = "";
    public static String shopDomain = "";
    public static String wooBaseUrl = "";
    public static String wooConsumerKey = "";
    public static String wooConsumerSecret = "";
    public static String opencartUrl = "";
    public static String opencartKey = "";
    public static String storehippoUrl = "";
    public static String storehippoKey = "";

    /**
     * Both checkout values start as paths beginning with a slash, not full URLs.
     */
    public static String checkoutSuccessUrl = "/thank_you";
    public static String checkoutCancelUrl = "/checkout/cancel";

    public static boolean hideUnavailableProducts;
    /**
     * Read by KartRocketParser.parseProducts: when true, out-of-stock products are dropped from
     * lists, while parseProductsDetailed ignores it.
     */
    public static boolean onlyInStock;
    /** Stock given to variants whose inventory is not tracked; above zero keeps them available. */
    public static int untrackedInventory = UNLIMITED_STOCK;

    /**
     * parse has an empty body, so calling it changes no setting.
     */
    public static class StoreInfo {
        /** The store data holds no fields beyond those applySettings reads itself. */
        public static void parse(JSONObject json) {
        }
    }
}
