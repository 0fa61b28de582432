/*
 * Checks how the product parsers turn JSON into Product lists and how ResponseParser.applySettings
 * copies a store config into ApiConfig's static fields. The product tests build their JSON inline.
 * The settings test fetches one config from the local server that TestServer.use starts, then
 * edits it between calls. Each assertion therefore reads the static ApiConfig state that the
 * latest applySettings call left behind.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cuffsnlashes.TestServer;

import app.core.model.ApiConfig;
import app.core.model.Product;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void parseProductsSkipsAProductWithoutARequiredField() throws Exception {
        // The second object has neither sellingPrice nor retailPrice. The first has a retailPrice
        // of 10, below its sellingPrice of 12.5, and a quantity of 0.
        JSONArray json = new JSONArray("[{\"productName\":\"Gold cuffs\",\"imageUrl\":\"u\",\"sellingPrice\":12.5,"
                + "\"retailPrice\":10,\"productId\":\"7\",\"quantity\":0},"
                + "{\"productName\":\"No price\",\"imageUrl\":\"u\",\"productId\":\"8\"}]");
        // Passing null as the second argument must still yield a list, because the test goes
        // straight on to read it.
        List<Product> products = ResponseParser.parseProducts(json, null);
        assertEquals(1, products.size());
        Product p = products.get(0);
        assertEquals("7", p.getProductId());
        assertEquals("Gold cuffs", p.getName());
        assertEquals(12.5f, p.getRetailPrice(), 0.001f); // raised to the selling price
        assertFalse(p.isInStock());                      // quantity 0 stays out of stock
    }

    @Test
    public void platformListsKeepProductsWithoutTheirOptionalKeys() throws Exception {
        // Each platform parser takes the whole response object and reads its products array. Here
        // compare_at_price is a JSON null and options and images are empty arrays, so a one-item
        // result shows that none of these drop the product.
        List<Product> shopify = ShopParser.parseProducts(new JSONObject("{\"products\":[{\"title\":\"Knot Cufflinks\",\"body_html\":\"\","
                + "\"id\":\"1001\",\"handle\":\"knot\",\"options\":[],\"images\":[],"
                + "\"variants\":[{\"id\":\"1\",\"title\":\"Default Title\",\"price\":\"24.00\",\"compare_at_price\":null,\"sku\":\"K\"}]}]}"));
        assertEquals(1, shopify.size()); // no product_type
        // Only element 0 is read, so a dropped product would fail here with an index error rather
        // than an assertion.
        List<Product> hippo = StoreHippoParser.parseProducts(new JSONObject("{\"products\":[{\"_id\":\"9\",\"name\":\"Lash glue\",\"sku\":\"G\","
                + "\"alias\":\"glue\",\"inventory_management\":\"none\",\"price\":\"5\",\"options\":[],\"images\":[],\"description\":\"\"}]}"));
        assertTrue(hippo.get(0).isInStock()); // no quantity, but its stock is not managed
    }

    @Test
    public void applySettingsSetsWhatTheSplashReads() throws Exception {
        // The server answers with the config for this app id, and the test then sets a forced
        // update and an inactive store before the first call.
        JSONObject config = HttpClient.request(TestServer.use("Shopify") + "/v1/storedata?appid=cuffs-demo");
        config.getJSONObject("addonflags").put("isForceUpdate", true);
        config.put("isActive", false);
        assertTrue(ResponseParser.applySettings(config, RuntimeEnvironment.getApplication()));
        assertEquals("Shopify", ApiConfig.platform);
        assertTrue(ApiConfig.storeInactive);
        // loginEnabled comes out true on this first pass and false on the second, once
        // maintenanceMode is set to true.
        assertTrue(ApiConfig.loginEnabled);
        assertTrue(ApiConfig.forceUpdateEnabled);

        // JSONObject.put returns the same object, so the two puts chain onto the one config.
        config.put("isActive", true).put("maintenanceMode", true);
        config.getJSONObject("addonflags").put("isForceUpdate", false);
        assertTrue(ResponseParser.applySettings(config, RuntimeEnvironment.getApplication()));
        assertFalse(ApiConfig.storeInactive);
        assertFalse(ApiConfig.loginEnabled);
        assertFalse(ApiConfig.forceUpdateEnabled);

        // With addonflags gone the call still returns true, so that object is optional to
        // applySettings.
        config.remove("addonflags");
        config.put("default-pages", new JSONObject()); // nor a cart_page: the cart route is "cart"
        // Blanking cartRoute first means the assertion proves applySettings wrote "cart", rather
        // than an earlier run having left it there.
        ApiConfig.cartRoute = "";
        assertTrue(ResponseParser.applySettings(config, RuntimeEnvironment.getApplication()));
        assertEquals("cart", ApiConfig.cartRoute);
    }

    @Test
    public void applySettingsRefusesAConfigWithoutItsRequiredFields() {
        // An empty object and a null config both give false rather than an exception.
        assertFalse(ResponseParser.applySettings(new JSONObject(), RuntimeEnvironment.getApplication()));
        assertFalse(ResponseParser.applySettings(null, RuntimeEnvironment.getApplication()));
    }
}
