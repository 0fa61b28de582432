package app.api;

import app.core.model.ApiConfig;
import app.core.model.Product;
import app.core.model.ProductOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * KartRocket products come in the store's own product format, the one ResponseParser.parseProducts
 * reads (productName, imageUrl, sellingPrice, ...). Errors are printed and give an empty list or
 * null.
 */
public class KartRocketParser {

    /**
     * Leaves out products that are out of stock when ApiConfig.onlyInStock is set.
     */
    public static List<Product> parseProducts(JSONObject response) {
        List<Product> products = new ArrayList<>();
        for (Product p : parseProductsDetailed(response)) {
            if (!ApiConfig.onlyInStock || p.isInStock()) {
                products.add(p);
            }
        }
        return products;
    }

    /**
     * Every product of the "products" array, in stock or not.
     */
    public static List<Product> parseProductsDetailed(JSONObject response) {
        try {
            return ResponseParser.parseProducts(response.getJSONArray("products"), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Reads {"product": {...}} into what the product screen reads: the selling and retail prices as
     * price and compare price, the quantity as the stock limit (the screen starts at 1), the image,
     * no options. Returns null when it is missing or lacks a required field.
     */
    public static Product parseProduct(JSONObject response) {
        try {
            List<Product> products = ResponseParser.parseProducts(new JSONArray().put(response.getJSONObject("product")), null);
            if (products.isEmpty()) return null;
            Product p = products.get(0);
            p.setPrice(p.getSellingPrice());
            p.setComparePrice(p.getRetailPrice());
            p.setInventoryQuantity(p.getQuantity());
            p.setQuantity(1);
            p.setImages(new ArrayList<>(List.of(new Product.ProductImage(p.getImageUrl()))));
            p.setOptions(new ArrayList<ProductOption>());
            return p;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
