/*
 * Routes store-specific work by the name in ApiConfig.platform. Product lists and single products
 * go to that platform's parser, and share text and connection settings are built per platform.
 * Each method compares platform with exact, case-sensitive equals calls, so platform must be
 * non-null. Any other name falls through to a default: an empty list, null, an empty string, or no
 * change. The class holds no state of its own and only reads and writes static ApiConfig fields.
 */
package app.api;

import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.Product;
import app.storage.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreDispatcher {

    /**
     * Returns an empty list for an unrecognised platform. allResults is consulted only for
     * KartRocket, where true selects the detailed parser.
     */
    public static List<Product> fetchProducts(JSONObject response, DbHelper db, boolean allResults) {

        List<Product> products = new ArrayList<>();

        if (ApiConfig.platform.equals("Shopify")) {
            products = ShopParser.parseProducts(response);
        }
        else if (ApiConfig.platform.equals("KartRocket")) {
            if (allResults) {
                products = KartRocketParser.parseProductsDetailed(response);
            }
            else {
                products = KartRocketParser.parseProducts(response);
            }
        }
        else if (ApiConfig.platform.equals("WooCommerce")) {
            products = WooCommerceParser.parseProducts(response);
        }
        else if (ApiConfig.platform.equals("Opencart")) {
            products = OpencartParser.parseProducts(response);
        }
        else if (ApiConfig.platform.equals("StoreHippo")) {
            products = StoreHippoParser.parseProducts(response);
        }

        // With debugFilters on, the same response also goes to ResponseParser.parseFilters, and
        // its outcome does not feed into the returned list.
        if (AppConfig.debugFilters) {
            ResponseParser.parseFilters(response);
        }

        return products;
    }

    /**
     * Returns null for an unrecognised platform; otherwise it returns whatever the chosen parser
     * returns.
     */
    public static Product parseProduct(JSONObject obj) {

        Product product = null;

        if (ApiConfig.platform.equals("KartRocket")) {
            product = KartRocketParser.parseProduct(obj);
        }
        else if (ApiConfig.platform.equals("Shopify")) {
            product = ShopParser.parseProduct(obj);
        }
        else if (ApiConfig.platform.equals("WooCommerce")) {
            product = WooCommerceParser.parseProduct(obj);
        }
        else if (ApiConfig.platform.equals("Opencart")) {
            product = OpencartParser.parseProduct(obj);
        }
        else if (ApiConfig.platform.equals("StoreHippo")) {
            product = StoreHippoParser.parseProduct(obj);
        }

        return product;
    }

    /**
     * Only KartRocket and Shopify produce text, and every other platform gets an empty string.
     * Because msg is assigned only after the whole string is built, any exception, such as a null
     * product, is printed and yields "". For example, with Shopify, name "Mug", storeName "Shop"
     * and alias "mug", the text is "Check out Mug on Shop! " followed by shopifyStoreUrl and
     * "/products/mug".
     */
    public static String buildShareMessage(Product p) {

        String msg = "";

        try {
            if (ApiConfig.platform.equals("KartRocket")) {
                msg = "Check out " + p.getName() + " on " + ApiConfig.storeName + "! " + p.getUrl();
            }
            else if (ApiConfig.platform.equals("Shopify")) {
                msg = "Check out " + p.getName() + " on " + ApiConfig.storeName + "! " + ApiConfig.shopifyStoreUrl + "/products/" + p.getAlias();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return msg;
    }

    /**
     * Copies the current platform's connection settings into static ApiConfig fields, one at a
     * time. If a required key is missing, getString throws: the fields already written keep their
     * new values, the later ones keep their old values, and the exception is only printed.
     */
    public static void applyStoreSettings(JSONObject jObj) {
        try {
            if (ApiConfig.platform.equals("KartRocket")) {
                ApiConfig.kartrocketBaseUrl = jObj.getString("kartrocketStoreBaseUrl");
                ApiConfig.kartrocketKey = jObj.getString("kartrocketStoreKey");
            }
            else if (ApiConfig.platform.equals("Shopify")) {
                ApiConfig.shopifyDomain = jObj.getString("shopifyDomain");
                ApiConfig.shopifyChannelId = jObj.getString("shopifyChannelId");
                ApiConfig.shopifyApiKey = jObj.getString("shopifyApiKey");

                // When present, the storefront access token replaces the shopifyApiKey read just
                // above.
                if (jObj.has("shopify_storefront_accesstoken")) {
                    ApiConfig.shopifyApiKey = jObj.getString("shopify_storefront_accesstoken");
                }

                // shopify_store_id is optional; without it shopifyStoreId keeps its earlier value.
                if (jObj.has("shopify_store_id")) {
                    ApiConfig.shopifyStoreId = jObj.getString("shopify_store_id");
                }
            }
            else if (ApiConfig.platform.equals("WooCommerce")) {
                ApiConfig.wooBaseUrl = jObj.getString("wc_base_url");
                ApiConfig.wooConsumerKey = jObj.getString("wc_consumer_key");
                ApiConfig.wooConsumerSecret = jObj.getString("wc_consumer_secret");
            }
            else if (ApiConfig.platform.equals("Opencart")) {
                ApiConfig.opencartUrl = jObj.getString("opencart_url");
                ApiConfig.opencartKey = jObj.getString("opencart_key");
            }
            else if (ApiConfig.platform.equals("StoreHippo")) {
                ApiConfig.storehippoUrl = jObj.getString("storehippo_url");
                ApiConfig.storehippoKey = jObj.getString("storehippo_key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
