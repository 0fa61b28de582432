/*
 * Converts WooCommerce JSON into Product objects. parseProducts builds a sorted list from a
 * "products" array, and parseProduct builds one detailed product with options and in-stock
 * variants. Prices come from the product and from its first variation. Inner try blocks let
 * optional fields fail without losing the product.
 */
package app.api;

import app.core.model.ApiConfig;
import app.core.model.OptionValue;
import app.core.model.Product;
import app.core.model.ProductOption;
import app.core.model.Variant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WooCommerceParser {

    /**
     * Holds the list built by the most recent parseProducts call, which replaces it and returns
     * that same list object.
     */
    static ArrayList<Product> products;

    public static ArrayList<Product> parseProducts(JSONObject obj) {

        products = new ArrayList<>();

        try {

            JSONArray ar = obj.getJSONArray("products");

            for (int i = 0; i < ar.length(); i++) {

                JSONObject productObj = ar.getJSONObject(i);

                Product p = new Product();

                // A failure in these basic fields is only printed. Fields set before it remain,
                // and the product still goes on to pricing; for example, a non-numeric
                // average_rating leaves categories, thumbnail and stock unset.
                try {
                    p.setName(productObj.getString("name"));
                    p.setId(String.valueOf(productObj.getInt("id")));
                    // A missing or non-numeric price becomes 0.
                    p.setPrice((float) productObj.optDouble("price", 0));
                    p.setRatingCount(productObj.getInt("rating_count"));
                    p.setAverageRating(Float.parseFloat(productObj.getString("average_rating")));
                    p.setCategories(productObj.getJSONArray("categories").toString());

					// featured_src takes priority; otherwise the first entry of images supplies
					// the thumbnail, and with no images the thumbnail stays unset.
					if (productObj.has("featured_src")) {
						p.setThumbnail(productObj.getString("featured_src"));
					}
					else {
						if (productObj.getJSONArray("images").length() > 0) {
							p.setThumbnail(productObj.getJSONArray("images").getJSONObject(0).getString("src"));
						}
					}
					p.setSeller("");

					p.setInStock(productObj.getBoolean("in_stock"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// variations is required. A missing array throws out of the loop to the outer
				// catch, so the products gathered so far are returned unsorted.
				JSONArray variations = productObj.getJSONArray("variations");

				// The compare price comes from the first variation's regular_price, and when that
				// is 0 the price is taken from the variation's price. For example, regular_price
				// "0" with price "12.5" gives compare price 0 and price 12.5. Any parse failure
				// sets both to 0.
				if (variations.length() > 0) {
					JSONObject firstVariation = variations.getJSONObject(0);

					try {
						p.setComparePrice(Float.parseFloat(firstVariation.getString("regular_price")));

						if (p.getComparePrice() == 0) {
							p.setPrice(Float.parseFloat(firstVariation.getString("price")));
						}
					} catch (Exception e) {
						p.setComparePrice(0f);
						p.setPrice(0f);
					}
				}
				else {
					p.setComparePrice(0f);
				}

				// Only products with a nonzero compare price are kept. Products without
				// variations, or with a zero or unparseable regular_price, are left out.
				if (p.getComparePrice() != 0) {

					try {
						// Each run of non-digits is removed, so "AB-12-3" becomes "123"; a missing
						// sku gives an empty string.
						p.setSku(productObj.getString("sku").replaceAll("\\D+", ""));
					} catch (Exception e) {
						p.setSku("");
					}

					products.add(p);
				}
            }

            // Sorts by Product's natural ordering.
            Collections.sort(products);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return products;
    }

	/**
	 * Returns null when "product" is missing or null, or on a JSONException in a required field. A
	 * non-numeric average_rating throws NumberFormatException out of this method.
	 */
	public static Product parseProduct(JSONObject obj) {

		Product p = null;

		try {

			if (obj.isNull("product")) {
				return null;
			}

			JSONObject productObj = obj.getJSONObject("product");
			p = new Product();

			// These fields are required. A missing one throws JSONException, and the method
			// returns null instead of a partial product.
			p.setName(productObj.getString("name"));
			p.setId(String.valueOf(productObj.getInt("id")));
			p.setDescription(productObj.getString("description"));
			p.setUrl(productObj.getString("permalink"));
			p.setSeller("");
			p.setInStock(productObj.getBoolean("in_stock"));
			p.setCategories(productObj.getJSONArray("categories").toString());
			p.setRatingCount(productObj.getInt("rating_count"));
			p.setAverageRating(Float.parseFloat(productObj.getString("average_rating")));
			p.setPrice((float) productObj.optDouble("price", 0));
			// A detailed product starts with a minimum quantity of 1.
			p.setMinQuantity(1);

			// The compare price is taken from the first variation's regular_price, and if that is
			// 0 the price becomes the variation's sale_price. With no variations, or when the
			// variation values fail to parse, the product-level regular_price is used, and an
			// empty string gives 0. A failure in that fallback is printed and the product is kept.
			try {
				JSONArray variations = productObj.getJSONArray("variations");

				if (variations.length() > 0) {
					try {

						if (variations.length() > 0) {

							JSONObject firstVariation = variations.getJSONObject(0);
							p.setComparePrice(Float.parseFloat(firstVariation.getString("regular_price")));

							if (p.getComparePrice() == 0) {
								p.setPrice(Float.parseFloat(firstVariation.getString("sale_price")));
							}
						}

					} catch (Exception e) {
						String price = productObj.getString("regular_price");
						if (price.length() > 0) {
							p.setComparePrice(Float.parseFloat(price));
						}
						else {
							p.setComparePrice(0f);
						}
					}
				}
				else {
					String price = productObj.getString("regular_price");
					if (price.length() > 0) {
						p.setComparePrice(Float.parseFloat(price));
					}
					else {
						p.setComparePrice(0f);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONArray images = null;
			// images and related_ids are outside the inner try blocks, so a missing array makes
			// the method return null.
			images = productObj.getJSONArray("images");

			ArrayList<Product.ProductImage> imageList = new ArrayList<>();
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				String url = image.getString("src");
				Product.ProductImage img = new Product.ProductImage(url);
				imageList.add(img);
			}
			p.setImages(imageList);

			try {
				p.setSku(productObj.getString("sku").replaceAll("\\D+", ""));
			} catch (Exception e) {
				p.setSku("");
			}

			JSONArray relatedIds = productObj.getJSONArray("related_ids");

			for (int i = 0; i < relatedIds.length(); i++) {
				// Related ids are stored as strings of their integer values.
				p.addRelatedId(String.valueOf(relatedIds.getInt(i)));
			}

			// Options and variants share this try block. A failure in any attribute skips
			// setOptions, so no options are set, and it skips every variant as well.
			try {
				// Attributes
				JSONArray attrs = productObj.getJSONArray("attributes");

				List<ProductOption> options = new ArrayList<>();

				for (int i = 0; i < attrs.length(); i++) {
					ProductOption po = new ProductOption();
					JSONObject attr = attrs.getJSONObject(i);
					po.setName(attr.getString("name"));
					po.setVisible(true);
					options.add(po);

					// Only attributes marked for variation get values; other attributes become
					// options with no values and no selected value.
					if (attr.getBoolean("variation")) {

						for (int j = 0; j < attr.getJSONArray("options").length(); j++) {

							OptionValue ov = new OptionValue();
							ov.setValue(attr.getJSONArray("options").get(j).toString());
							ov.setAvailable(true);
							po.addValue(ov);
						}
					}

					// The first value is preselected.
					if (po.getValues().size() > 0) {
						po.setSelectedValue(po.getValues().get(0));
					}
				}
				p.setOptions(options);

				// Variations: only variants in stock are kept
				JSONArray variationArray = null;

				ArrayList<Variant> variations = new ArrayList<>();

				variationArray = productObj.getJSONArray("variations");

				List<Variant> variants = new ArrayList<>();

				for (int i = 0; i < variationArray.length(); i++) {

					// Each variant is parsed in its own try, so a bad entry is skipped and the
					// others still load.
					try {
						JSONObject variantObj = variationArray.getJSONObject(i);

						Variant v = new Variant();
						v.setId(String.valueOf(variantObj.getLong("id")));
						v.setPrice(Float.valueOf(variantObj.getString("price")));

						// With a null regular_price the compare price equals the price.
						if (variantObj.isNull("regular_price")) {
							v.setComparePrice(v.getPrice());
						}
						else {
							v.setComparePrice(Float.valueOf(variantObj.getString("regular_price")));
						}

						// A stock_quantity of -1 is stored as ApiConfig.UNLIMITED_STOCK (100).
						if (variantObj.getInt("stock_quantity") != -1) {
							v.setStock(variantObj.getInt("stock_quantity"));
						}
						else {
							v.setStock(ApiConfig.UNLIMITED_STOCK);
						}

						// Only variants with stock above 0 get a title and are added; out-of-stock
						// variants are built but discarded. The title joins the attribute options
						// with " / ", so "Red" and "L" give "Red / L".
						if (v.getStock() > 0) {
							v.setInStock(true);

							String option = "";
							for (int j = 0; j < variantObj.getJSONArray("attributes").length(); j++) {

								if (option.length() > 0) {
									option += " / ";
								}

								option += variantObj.getJSONArray("attributes").getJSONObject(j).getString("option");
							}
							v.setTitle(option);
							variants.add(v);
						}
						else {
							v.setInStock(false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				p.setVariants(variants);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return p;
	}
}
