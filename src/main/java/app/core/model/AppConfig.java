/*
 * Holds app-wide settings as public static fields that other code assigns and reads directly:
 * feature flags, strings, parsed JSON, images and deeplink mappings. It also holds a single
 * eagerly created instance that carries this run's checkout state. getInstance and getSession
 * return that same object. The instance's address setters store nothing here; each forwards to the
 * current CustomerSession's selectedAddress, so a session must exist before they run. The private
 * statics go through getters and setters, while order and currentProduct are public fields that
 * also have getters.
 */
package app.core.model;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** App feature flags and settings (static), plus the checkout state of this run (instance). */
public class AppConfig {

    /**
     * Created when the class loads, so getInstance and getSession never return null, and every
     * caller shares this one object with its directCheckout and orderId.
     */
    private static final AppConfig instance = new AppConfig();

    /**
     * Every boolean flag below starts false until something assigns it; no method in this class
     * reads or writes any of them.
     */
    public static boolean abandonedCartEnabled;
    public static boolean rateUsEnabled;
    public static boolean sortFilterEnabled;
    public static boolean suggestionsEnabled;
    public static boolean cleverTapEnabled;
    public static boolean deliveryOptionsEnabled;
    public static boolean nativeCheckoutEnabled;
    public static boolean agePopupEnabled;
    public static boolean deliveryAreaEnabled;
    public static boolean deliverySlotEnabled;
    public static boolean rewardEnabled;
    public static boolean showLineItemCount;
    public static boolean branchSdkEnabled;
    public static boolean customerChatEnabled;
    public static boolean postAffiliateProEnabled;
    public static boolean quantityBreaksEnabled;
    public static boolean blogEnabled;
    public static boolean shareCollectionEnabled;
    public static boolean browserDeeplinkEnabled;
    public static boolean refreshCartEnabled;
    public static boolean productReviewsEnabled;
    public static boolean customProductOptionsEnabled;
    public static boolean multiVendorCheckoutEnabled;
    public static boolean multiLanguageEnabled;
    public static boolean multiCurrencyEnabled;
    public static boolean crossSellEnabled;
    public static boolean imageSearchEnabled;
    public static boolean orderNoteEnabled;
    public static boolean guestCheckoutEnabled;
    public static boolean autoApplyCouponEnabled;
    public static boolean christmasModeEnabled;
    public static boolean flitsEnabled;
    public static boolean rewardifyEnabled;
    public static boolean backToStockAlertEnabled;
    public static boolean productGridWishlistEnabled;
    public static boolean reorderEnabled;
    public static boolean boldSubscriptionEnabled;
    public static boolean relatedProductsEnabled;
    public static boolean textZipcodeEnabled;
    public static boolean shopifyMobileChannelEnabled;
    public static boolean kartRocketMappEnabled;
    public static boolean currencyCommaEnabled;

    public static boolean customFiltersEnabled;
    public static boolean debugFilters;
    public static boolean countCartQuantities;
    public static boolean creditsEnabled;
    public static boolean discountCodesEnabled;
    public static boolean storeCreditEnabled;
    public static boolean loyaltyEnabled;
    public static boolean extrasEnabled;
    public static boolean keepOptionsForDefaultVariant;
    public static boolean onlyAvailableProducts;
    public static boolean preselectAvailableVariant;
    public static boolean variantSelectionEnabled;
    public static boolean languageEnabled;
    public static boolean skipVersion;
    public static boolean loginRequired;
    public static boolean showPopup;
    public static boolean useBranch;
    public static boolean zapietEnabled;
    public static boolean developerMode;

    /**
     * These strings start empty rather than null, so they can be compared or concatenated before
     * any setting is applied.
     */
    public static String defaultLanguage = "";
    public static String customScript = "";
    public static String globalPlaceholderUrl = "";
    public static String invalidDeeplinkKeywords = "";
    public static String appTrackingLink = "";
    /**
     * Starts at -1 until a setting assigns it; no method in this class reads it.
     */
    public static int currencyDecimalPlaces = -1;
    /**
     * The JSON and Drawable statics start null until assigned.
     */
    public static JSONObject addonConfig;
    public static JSONObject configJson;
    public static Drawable placeholderImage;
    /**
     * Starts as an empty list, so callers can iterate it before any mappings are added.
     */
    public static List<DeeplinkMapping> deeplinkMappings = new ArrayList<>();
    public static Drawable splashLogo;
    public static String splashImageUrl = "";

    /**
     * Prefix and suffix start empty, so a price built as prefix + amount + suffix shows only the
     * amount until they are set.
     */
    private static String pricePrefix = "";
    private static String priceSuffix = "";
    private static JSONObject pages;
    /**
     * Starts empty. setCategories swaps in the caller's own list, so later changes to that list
     * show here, and passing null makes getCategories return null.
     */
    private static List<Category> categories = new ArrayList<>();
    /**
     * Null until assigned; reachable both as a public field and through getOrder.
     */
    public static Order order;
    public static Product currentProduct;

    /**
     * Per-instance checkout state, starting false and null; with only one instance these behave
     * like shared globals.
     */
    public boolean directCheckout;
    public String orderId;

    public static AppConfig getInstance() {
        return instance;
    }

    /** The checkout state; one object with getInstance(). */
    public static AppConfig getSession() {
        return instance;
    }

    public static String getPricePrefix() {
        return pricePrefix;
    }

    public static void setPricePrefix(String prefix) {
        pricePrefix = prefix;
    }

    public static String getPriceSuffix() {
        return priceSuffix;
    }

    public static void setPriceSuffix(String suffix) {
        priceSuffix = suffix;
    }

    public static JSONObject getPages() {
        return pages;
    }

    public static void setPages(JSONObject value) {
        pages = value;
    }

    public static List<Category> getCategories() {
        return categories;
    }

    public static void setCategories(List<Category> value) {
        categories = value;
    }

    public static Order getOrder() {
        return order;
    }

    public static Product getCurrentProduct() {
        return currentProduct;
    }

    /**
     * Same effect as setSelectedAddress and setShippingAddress; all three end in the one customer
     * field.
     */
    public void setAddress(UserAddress address) {
        setSelectedAddress(address);
    }

    /** The checkout address is the customer's choice, CustomerSession.selectedAddress: these three set it. */
    public void setSelectedAddress(UserAddress selectedAddress) {
        // CustomerSession.getInstance() is null before createInstance or populate has run and
        // after clear, and this line then throws NullPointerException, so the address cannot be
        // stored without a session.
        CustomerSession.getInstance().selectedAddress = selectedAddress;
    }

    public void setShippingAddress(UserAddress shippingAddress) {
        setSelectedAddress(shippingAddress);
    }

    /**
     * Kept on this instance only; it is separate from any Order object's own orderId.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
