/*
 * Turns JSON responses from the store API into the app's model objects: a product list, one
 * detailed product, and a list of orders. Each of the three static methods is independent and
 * keeps no state; they read global flags from AppConfig and ApiConfig, and the list parser also
 * asks ShopDatabase for cart quantities through the application's database helper. Parsing errors
 * are printed and swallowed rather than thrown, so callers get a partial list, or null from
 * parseProduct, instead of an exception.
 */
package app.api;

import android.text.Html;
import android.util.Log;

import app.storage.ShopDatabase;
import addons.ProductExtras;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.Order;
import app.core.model.OptionValue;
import app.core.model.Product;
import app.core.model.ProductOption;
import app.core.model.Variant;

import com.qualaro.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopParser {
    /**
     * Builds list-level products, skipping unpublished and, depending on config, unavailable ones.
     * It returns an empty list when the "products" key is absent or the whole input fails. Any
     * exception inside one product's parsing drops only that product.
     */
    public static List<Product> parseProducts(JSONObject shopProducts) {
        List<Product> productList = new ArrayList<>();
        try {
            try {
                if (shopProducts.has("products")) {
                    JSONArray productResponse = shopProducts.getJSONArray("products");

                    // The outer catches at the end only fire for errors outside this per-product
                    // loop, such as a "products" value that is not an array.
                    for (int a = 0; a < productResponse.length(); a++) {
                        // a broken product is skipped, the rest are still parsed
                        try {
                            Product product = new Product();
                            JSONObject jsonProduct = (JSONObject) productResponse.get(a);
                            //we can show only published on web (product.published_at) products
                            if (jsonProduct.has("published_at") && jsonProduct.isNull("published_at"))
                                continue;

                            // Html.fromHtml decodes entities and strips markup from the title, so
                            // "Tom &amp; Co" is stored as "Tom & Co".
                            product.setTitle(String.valueOf(Html.fromHtml(jsonProduct.getString("title"))));
                            // A missing image key or an image object without "src" both fall back
                            // to an empty featured image; the first gallery image may replace it
                            // further down.
                            try {
                                if (jsonProduct.has("image")) {
                                    product.setFeaturedImage(jsonProduct.getJSONObject("image").getString("src"));
                                } else {
                                    product.setFeaturedImage("");
                                }

                            } catch (JSONException e) {
                                product.setFeaturedImage("");
                            }
                            // Unlike vendor and type, body_html, id and handle are required here;
                            // if one is missing, getString throws and the whole product is
                            // skipped.
                            product.setDescription(jsonProduct.getString("body_html"));

                            if (jsonProduct.has("vendor")) {
                                product.setVendor(jsonProduct.getString("vendor"));
                            } else {
                                product.setVendor("");
                            }

                            if (jsonProduct.has("product_type")) {
                                product.setProductType(jsonProduct.getString("product_type"));
                            } else {
                                product.setProductType("");
                            }

                            if (jsonProduct.has("sub_title")) {
                                product.setSubtitle(jsonProduct.getString("sub_title"));
                            } else {
                                // When no subtitle is sent, the title (already HTML-decoded) is
                                // reused, so the UI always has a non-null subtitle.
                                product.setSubtitle(product.getTitle());
                            }
                            product.setProductType(jsonProduct.optString("product_type"));
                            product.setId(jsonProduct.getString("id"));
                            // The product starts unavailable and is flipped to available by the
                            // variant loop as soon as any variant has a positive quantity.
                            product.setAvailable(false);
                            product.setHandle(jsonProduct.getString("handle"));
                            JSONArray variantResponse = jsonProduct.getJSONArray("variants");
                            List<Variant> variantList = new ArrayList<Variant>();
                            // Holds titles of variants with no stock; the option loop below uses
                            // it to hide option values with the same text.
                            List<String> unAvailableVariants = new ArrayList<>();

                            for (int i = 0; i < variantResponse.length(); i++) {
                                // Each variant is parsed under its own catch, so a variant with a
                                // bad price or quantity is left out while its siblings are kept.
                                try {
                                    JSONObject jsonVariant = variantResponse.getJSONObject(i);

                                    Variant shopVariant = new Variant();
                                    shopVariant.setId(jsonVariant.getString("id"));
                                    shopVariant.setTitle(jsonVariant.getString("title"));
                                    shopVariant.setPrice(Float.valueOf((jsonVariant.getString("price"))));

                                    // A null compare_at_price copies the variant's own price, e.g.
                                    // price "19.99" gives compareAtPrice 19.99, so no discount is
                                    // implied.
                                    if (jsonVariant.isNull("compare_at_price")) {
                                        shopVariant.setCompareAtPrice(shopVariant.getPrice());
                                    } else {
                                        shopVariant.setCompareAtPrice(Float.valueOf(jsonVariant.getString("compare_at_price")));
                                    }

                                    // Only a variant whose inventory_management equals the checked
                                    // value (case-insensitively) and whose inventory_policy is not
                                    // "continue" gets its real quantity; every other case gets
                                    // ApiConfig.untrackedInventory, so its availability depends on
                                    // that constant being positive.
                                    if (jsonVariant.has("inventory_management")) {
                                        if (jsonVariant.getString("inventory_management").equalsIgnoreCase("shopify")) {
                                            if (jsonVariant.getString("inventory_policy").equalsIgnoreCase("continue")) {
                                                shopVariant.setInventoryQuantity(ApiConfig.untrackedInventory);
                                            } else {
                                                // A non-numeric inventory_quantity makes
                                                // Integer.valueOf throw, which drops this variant
                                                // through the catch below.
                                                shopVariant.setInventoryQuantity(Integer.valueOf(jsonVariant.getString("inventory_quantity")));
                                            }
                                        } else {
                                            shopVariant.setInventoryQuantity(ApiConfig.untrackedInventory);
                                        }
                                    } else {
                                        shopVariant.setInventoryQuantity(ApiConfig.untrackedInventory);
                                    }


                                    // A quantity of zero or below marks the variant unavailable
                                    // and records its title for the option filter.
                                    if (shopVariant.getInventoryQuantity() > 0) {
                                        shopVariant.setAvailable(true);
                                        product.setAvailable(true);
                                    } else {
                                        shopVariant.setAvailable(false);
                                        unAvailableVariants.add(shopVariant.getTitle());
                                    }

                                    variantList.add(shopVariant);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The first availability filter, driven by AppConfig; a second,
                            // ApiConfig-driven check comes after pricing.
                            if ((!product.isAvailable() && AppConfig.onlyAvailableProducts)) {
                                continue; //only available products should show
                            }

                            product.setVariants(variantList);

                            // With a database helper, the first parsed variant's title is stored
                            // before the cart lookup; if every variant failed to parse, get(0)
                            // throws and the product is skipped.
                            if (MyApplication.getInstance().dbHelper != null){
                                product.setVariantTitle(variantList.get(0).getTitle());
                                product.setQuantity(ShopDatabase.getCartItemQuantity(product, MyApplication.getInstance().dbHelper));
                            }

                            JSONArray option = jsonProduct.getJSONArray("options");
                            List<ProductOption> productOptionList = new ArrayList<ProductOption>();
                            for (int j = 0; j < option.length(); j++) {
                                ProductOption productOption = new ProductOption();
                                JSONObject optionObject = option.getJSONObject(j);
                                productOption.setName(optionObject.getString("name"));
                                productOption.setRequired(true);

                                productOptionList.add(productOption);
                                // Option values whose text equals an unavailable variant's title
                                // are dropped. For a single-option product whose out-of-stock
                                // variant is titled "Red", the value "Red" is not offered; a
                                // multi-option title such as "Red / M" matches no single value, so
                                // nothing is dropped.
                                for (int m = 0; m < optionObject.getJSONArray("values").length(); m++) {
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setValue(optionObject.getJSONArray("values").get(m).toString());
                                    if (!unAvailableVariants.contains(optionValue.getValue())) {
                                        productOption.addValue(optionValue);
                                    }
                                }
                                // An option left with no values keeps no selected value.
                                if (productOption.getValues().size() > 0) {
                                    productOption.setSelectedValue(productOption.getValues().get(0)); //initial select to show
                                }
                            }

                            product.setOptions(productOptionList);
                            JSONArray jsonArray = jsonProduct.getJSONArray("images");
                            List<Product.ProductImage> productImageList = new ArrayList<Product.ProductImage>();
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject imageObject = jsonArray.getJSONObject(k);
                                Product.ProductImage productImage = new Product.ProductImage();
                                productImage.src = imageObject.getString("src");
                                productImageList.add(productImage);
                            }
                            product.images = productImageList;

                            // If the product had no usable featured image, the first gallery image
                            // is used instead.
                            if (product.featuredImage.length() == 0 && product.images.size() > 0) {
                                product.featuredImage = product.images.get(0).src;
                            }

                            // Based on the raw JSON variant count, not the parsed list, so this
                            // flag stays true even when the block below empties the variant list.
                            if (variantResponse.length() > 0)
                                product.setHasVariants(true);


                            // A product with exactly one variant is collapsed. Its id, inventory
                            // and image move onto the product and the variant and option lists are
                            // emptied, so no picker is shown. A title of "Default Title" (any
                            // case) becomes an empty variant title.
                            if (product.getVariants().size() == 1) {
                                product.setVariantId(product.getVariants().get(0).getId());

                                if (product.getVariants().get(0).getTitle().equalsIgnoreCase("default title")) {
                                    product.setVariantTitle("");
                                } else {
                                    product.setVariantTitle(product.getVariants().get(0).title);
                                }

                                product.setInventoryQuantity(product.getVariants().get(0).getInventoryQuantity());
                                product.setImageUrl(product.getVariants().get(0).getImageUrl());
                                product.setVariants(new ArrayList<Variant>());
                                product.setOptions(new ArrayList<ProductOption>());
                            }

                            // Price, compare price and SKU are read from the first raw JSON
                            // variant rather than the parsed list. An empty "variants" array or a
                            // missing "sku" throws here and skips the product.
                            product.setPrice(Float.parseFloat(variantResponse.getJSONObject(0).getString("price")));

                            if (variantResponse.getJSONObject(0).isNull("compare_at_price"))
                                product.setCompareAtPrice(Float.parseFloat(variantResponse.getJSONObject(0).getString("price")));
                            else
                                product.setCompareAtPrice(Float.parseFloat(variantResponse.getJSONObject(0).getString("compare_at_price")));
                            product.setSku(variantResponse.getJSONObject(0).getString("sku"));

                            // The second availability filter; a product hidden by either flag is
                            // never added.
                            if ((ApiConfig.hideUnavailableProducts && !product.isAvailable()))
                                continue;

                            // The cart quantity is fetched for each product that reaches this
                            // line; it runs without the null check used above.
                            product.setQuantity(ShopDatabase.getCartItemQuantity(product, MyApplication.getInstance().dbHelper));
                            productList.add(product);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Builds a detailed product, including options with per-value variant data, image alt texts,
     * variant images, size chart and dispatch time. Any failure in a required field returns null
     * instead of a partial product.
     */
    public static Product parseProduct(JSONObject single) {
        ArrayList<Variant> variantList;
        try {
            JSONObject product = single.getJSONObject("product");
            Product singleProduct = new Product();
            singleProduct.setTitle(product.getString("title"));
            // Unlike the list parser, a missing "image" key throws here and makes the whole method
            // return null.
            singleProduct.setFeaturedImage(product.getJSONObject("image").getString("src"));
            singleProduct.setDescription(product.getString("body_html"));
            singleProduct.setVendor(product.getString("vendor"));
            singleProduct.setProductType(product.getString("product_type"));
            singleProduct.setId(product.getString("id"));
            // The detail product is always marked available, whatever its variants' stock is.
            singleProduct.setAvailable(true);

            singleProduct.setHandle(product.getString("handle"));
            JSONArray variantArray = product.getJSONArray("variants");
            variantList = new ArrayList<Variant>();


            Variant firstAvailableVariant = null;

            for (int i = 0; i < variantArray.length(); i++) {
                try {
                    JSONObject jsonObject = variantArray.getJSONObject(i);

                    Variant shopVariant = new Variant();
                    try {
                        // Ids are read as longs first so numeric ids become plain digit strings,
                        // e.g. 123 becomes "123". This keeps them comparable with the string ids
                        // in each image's variant_ids further down.
                        shopVariant.setId(String.valueOf(jsonObject.getLong("id")));
                    } catch (Exception e) {
                        shopVariant.setId(jsonObject.getString("id"));
                    }
                    shopVariant.setTitle(jsonObject.getString("title"));
                    shopVariant.setPrice(Float.valueOf((jsonObject.getString("price"))));

                    if (jsonObject.isNull("compare_at_price")) {
                        shopVariant.setCompareAtPrice(shopVariant.getPrice());
                    } else {
                        shopVariant.setCompareAtPrice(Float.valueOf(jsonObject.getString("compare_at_price")));
                    }


                    // Unlike the list parser, this comparison is case-sensitive and
                    // inventory_management is required; if the key is missing, getString throws
                    // and the variant is skipped.
                    if (jsonObject.getString("inventory_management").equals("shopify")) {

                        if (jsonObject.getString("inventory_policy").equals("continue")) {
                            shopVariant.setInventoryQuantity(ApiConfig.untrackedInventory);

                        } else {
                            shopVariant.setInventoryQuantity(Integer.valueOf(jsonObject.getString("inventory_quantity")));

                        }
                    } else {
                        shopVariant.setInventoryQuantity(ApiConfig.untrackedInventory);
                    }

                    // barcode, sku and variant_message are optional; a failure here is logged
                    // without dropping the variant.
                    try {
                        if (!jsonObject.isNull("barcode"))
                            shopVariant.barcode = jsonObject.getString("barcode");
                        if (!jsonObject.isNull("sku"))
                            shopVariant.sku = jsonObject.getString("sku");
                        if (jsonObject.has("variant_message"))
                            shopVariant.variantMessage = jsonObject.getString("variant_message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shopVariant.getInventoryQuantity() > 0) {
                        shopVariant.setAvailable(true);
                        // Only the first in-stock variant is remembered, and only when
                        // AppConfig.preselectAvailableVariant is on; it drives the preferred
                        // option values below.
                        if (firstAvailableVariant == null && AppConfig.preselectAvailableVariant) {
                            firstAvailableVariant = shopVariant;
                        }
                    } else {
                        shopVariant.setAvailable(false);
                    }

                    variantList.add(shopVariant);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            singleProduct.setVariants(variantList);
            try {
                // The size chart is optional, and a bad value is logged without aborting the
                // product.
                if (product.has("sizechart")) {
                    singleProduct.setSizeChart(product.getString("sizechart"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Defaults the variant title to the first variant's, or empty when no variant parsed;
            // the default-variant check later may clear it.
            if (variantList.size() > 0) {
                singleProduct.setVariantTitle(variantList.get(0).getTitle());
            } else {
                singleProduct.setVariantTitle("");
            }

            JSONArray jsonArray = product.getJSONArray("options");
            // The detail product starts with a quantity of one, not the cart quantity used by the
            // list parser.
            singleProduct.setQuantity(1);
            List<ProductOption> optionList = new ArrayList<ProductOption>();
            for (int j = 0; j < jsonArray.length(); j++) {
                ProductOption productOption = new ProductOption();
                JSONObject optionObject = jsonArray.getJSONObject(j);
                productOption.setName(optionObject.getString("name"));

                // Every option starts as a picker; only a "type" of "textarea" switches it to free
                // text input.
                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);

                productOption.setRequired(true);
                // The "required" flag is honoured only for options that carry "custom_option"; all
                // others stay required.
                if (optionObject.has("custom_option")) {
                    productOption.setCustomOption(optionObject.getBoolean("custom_option"));
                    if (optionObject.has("required"))
                        productOption.setRequired(optionObject.getBoolean("required"));
                }
                if (optionObject.has("type")) {
                    productOption.setType(optionObject.getString("type"));
                    if (productOption.getType().equals("textarea")) {
                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                    }
                }
                optionList.add(productOption);

                JSONArray jsonOption = optionObject.getJSONArray("values");

                for (int k = 0; k < jsonOption.length(); k++) {
                    OptionValue optionValue = new OptionValue();
                    optionValue.setValue(optionObject.getJSONArray("values").get(k).toString());

                    // With extras enabled, a value containing both a space and a "+" is not shown
                    // as a choice, e.g. "Gift wrap +5" is skipped while "XL" is kept.
                    if (!(optionValue.getValue().contains(" ") && optionValue.getValue().contains("+") && AppConfig.extrasEnabled)) {
                        productOption.addValue(optionValue);

                        // Matching is a case-insensitive substring test against the remembered
                        // variant's title. For "Red / Medium", "Red" is preferred on one option
                        // and "Medium" on another; a short value such as "M" also matches because
                        // "medium" contains "m".
                        if (firstAvailableVariant != null)
                            if (firstAvailableVariant.title.toLowerCase().contains(optionValue.getValue().toLowerCase())) {
                                productOption.setPreferredValue(optionValue);
                            }
                    }
                }

                if (productOption.getValues().size() > 0) {
                    productOption.setSelectedValue(productOption.getValues().get(0)); //initial select to show
                }
            }

            try {
                // Only products with a single option get variant data copied onto option values,
                // because only then does a variant title equal one value, e.g. variant "Blue"
                // fills the "Blue" value's price, stock and availability.
                if (optionList.size() == 1) {
                    ProductOption option = optionList.get(0);

                    // position tracks the current value's index so the copy below writes into the
                    // same value object being iterated.
                    int position = 0;
                    for (OptionValue optionValue : option.getValues()) {

                        for (Variant variant : variantList) {
                            try {
                            if (variant.getTitle().equalsIgnoreCase(optionValue.getValue())) {
                                optionList.get(0).getValues().get(position).setImageUrl(variant.getImageUrl());
                                optionList.get(0).getValues().get(position).setInventory(variant.getInventoryQuantity().toString());
                                optionList.get(0).getValues().get(position).setAvailable(variant.available);
                                optionList.get(0).getValues().get(position).setPrice(variant.getPrice());
                                optionList.get(0).getValues().get(position).setCompareAtPrice(variant.getCompareAtPrice());

                                if (AppConfig.variantSelectionEnabled) {
                                    boolean selected = variant.selected;
                                }
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("exception",e.getMessage());
                            }
                        }

                        position++;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            singleProduct.setOptions(optionList);
            JSONArray imageArray = product.getJSONArray("images");
            List<Product.ProductImage> productImageList = new ArrayList<Product.ProductImage>();
            for (int k = 0; k < imageArray.length(); k++) {
                JSONObject imageObject = imageArray.getJSONObject(k);
                Product.ProductImage productImage = new Product.ProductImage();
                productImage.src = imageObject.getString("src");
                try {
                    // alt is set only when the key exists: empty for null, the text otherwise.
                    if (imageObject.has("alt")) {
                        if (imageObject.isNull("alt"))
                            productImage.alt = "";
                        else
                            productImage.alt = imageObject.getString("alt");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productImageList.add(productImage);

                // variant_ids is required on every image; when it is missing, the whole product
                // fails to parse. Each variant whose id string equals one listed id takes this
                // image's src, so a later image overwrites an earlier one for the same variant.
                JSONArray jsonVariantIds = imageObject.getJSONArray("variant_ids");

                for (Variant variant : variantList) {
                    for (int v = 0; v < jsonVariantIds.length(); v++) {
                        if (jsonVariantIds.getString(v).equals(variant.getId())) {
                            variant.setImageUrl(imageObject.getString("src"));
                        }
                    }
                }
            }
            singleProduct.images = productImageList;

            if (variantArray.length() > 0)
                singleProduct.setHasVariants(true);


            // Collapses a lone variant titled "Default Title" (any case) or exactly "Default": its
            // id, inventory and image move to the product and the variant list is emptied.
            if (singleProduct.getVariants().size() == 1 && (singleProduct.getVariants().get(0).getTitle().equalsIgnoreCase("Default Title") || singleProduct.getVariants().get(0).getTitle().equals("Default"))) {

                singleProduct.setVariantId(singleProduct.getVariants().get(0).getId());
                singleProduct.setVariantTitle("");

                singleProduct.setInventoryQuantity(singleProduct.getVariants().get(0).getInventoryQuantity());
                singleProduct.setImageUrl(singleProduct.getVariants().get(0).getImageUrl());
                singleProduct.setVariants(new ArrayList<Variant>());

                // With keepOptionsForDefaultVariant, only a "Title" option with a single value is
                // removed; other options survive. Without it, all options are cleared.
                if (AppConfig.keepOptionsForDefaultVariant) {
                    List<ProductOption> copyOption = new ArrayList<>(singleProduct.options);
                    for (ProductOption option : copyOption) {
                        if (option.getName().equalsIgnoreCase("Title")) {
                            if (option.getValues().size() == 1) {
                                int index = copyOption.indexOf(option);
                                singleProduct.options.remove(index);
                            }
                        }
                    }
                } else {
                    singleProduct.setOptions(new ArrayList<ProductOption>());
                }
            }

            // Price and compare price come from the first parsed variant; if none parsed, get(0)
            // throws and the method returns null.
            singleProduct.setPrice(variantList.get(0).getPrice());
            singleProduct.setCompareAtPrice(variantList.get(0).getCompareAtPrice());

            JSONObject variant = variantArray.getJSONObject(0);
            // The SKU is read from the first raw JSON variant and is required here, unlike the
            // optional per-variant sku above.
            singleProduct.setSku(variant.getString("sku"));

            if (AppConfig.extrasEnabled) {
                // With extras enabled, ProductExtras decides the product image after all variant
                // images are assigned.
                singleProduct.setImageUrl(ProductExtras.resolveImageUrl(singleProduct));
            }

            if (product.has("dispatchTime")) {
                singleProduct.setDispatchTime(product.getString("dispatchTime"));
            }
            // The product shows the first variant's message, which is null when that variant had
            // none.
            singleProduct.variantMessage = variantList.get(0).variantMessage;


            return singleProduct;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the "orders" array into Order objects. Fields are read in order and any missing or
     * malformed field ends the loop, so the result holds only the orders parsed before the
     * failure.
     */
    public static List<Order> parseOrders(JSONObject jsonObject) {
        List<Order> orderList = new ArrayList<Order>();
        try {

            JSONArray jsonArray = jsonObject.getJSONArray("orders");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject singleObject = jsonArray.getJSONObject(i);
                Order order = new Order();
                order.setOrderId(singleObject.getString("order_id"));
                order.setOrderName(singleObject.getString("order_name"));
                // total_price arrives as a string; a non-numeric value throws and stops parsing at
                // this order.
                order.setTotalPrice(Float.valueOf(singleObject.getString("total_price")));
                // Keeps only the text before the first "T", so a timestamp of the form dateTtime
                // keeps just its date part.
                order.setCreatedAt(singleObject.getString("created_at").split("T")[0]);
                order.setFinancialStatus(singleObject.getString("financial_status"));
                order.setOrderStatusUrl(singleObject.getString("order_status_url"));

                orderList.add(order);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }
}
