/*
 * Converts StoreHippo JSON into Product objects. parseProduct reads one product under a "product"
 * key, and parseProducts reads a "products" array. Both prefix each image path with the optional
 * top-level fileBaseUrl and use the first image as the thumbnail. parseProducts leaves out
 * out-of-stock items when ApiConfig.onlyInStock is set, and it stops at the first malformed entry,
 * keeping the products built before it.
 */
package app.api;

import android.text.Html;

import app.core.model.ApiConfig;
import app.core.model.Product;
import app.core.model.ProductOption;
import app.reporting.ErrorReporter;

import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.PriceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreHippoParser {

	/**
	 * Returns null when "product" is missing, or when _id is JSON null or the text "null". A
	 * failure after the Product is created is printed and sent to ErrorReporter, and the partly
	 * filled product is still returned.
	 */
	public static Product parseProduct(JSONObject data) {

		Product product = null;
		new ArrayList<>();
		try {

			String baseImageUrl = "";

            if (data.has("fileBaseUrl")) {
                baseImageUrl = data.getString("fileBaseUrl");
            }

			JSONObject obj = (JSONObject) data.get("product");

			if (obj.isNull("_id") || obj.getString("_id").equals("null")) {
				return null;
			}

			product = new Product();

			product.setId(obj.getString("_id"));
			product.setName(String.valueOf(Html.fromHtml(obj.getString("name"))));
			product.setDescription(obj.getString("description"));
			product.setVendor("");
			product.setSku(obj.getString("sku"));
			product.setPrice(PriceUtils.parsePrice(obj.getString("price")));

			try {
				// A missing or unparseable compare_price is only printed, and parsing of the
				// remaining fields continues.
				product.setComparePrice(PriceUtils.parsePrice(obj.getString("compare_price")));
			} catch (Exception e) {
				e.printStackTrace();
				product.setComparePrice(product.getComparePrice());
			}

			JSONArray ar;
			ar = obj.getJSONArray("images");

			ArrayList<Product.ProductImage> imageList = new ArrayList<>();
			for(int i = 0; i < ar.length(); i++) {
				JSONObject imageObj = ar.getJSONObject(i);
				// Each image URL is fileBaseUrl followed by the entry's image path: base "cdn/"
				// with image "a.jpg" gives "cdn/a.jpg". Without fileBaseUrl the path is used as
				// given.
				Product.ProductImage img = new Product.ProductImage(baseImageUrl + imageObj.getString("image").toString());
				imageList.add(img);
			}
			product.setImages(imageList);

			if (product.getImages().size() > 0) {
				product.setThumbnail(product.getImages().get(0).url);
			} else {
				product.setThumbnail("");
			}
			product.setImages(imageList);

			if (obj.has("seller")) {
				product.setSeller(obj.getString("seller"));
			}
			// An empty seller name is shown as "-".
			if (product.getSeller().equals("")) {
				product.setSeller("-");
			}
			int stock = 0;

            if (obj.has("inventory_quantity")) {
                // The quantity is read as a string and parsed, so a non-numeric value throws and
                // ends parsing at this point.
                stock = Integer.parseInt(obj.getString("inventory_quantity"));
            }

			// inventory_management is required here. The value "none" overrides any quantity with
			// UNLIMITED_STOCK, so such a product counts as in stock.
			if (obj.getString("inventory_management").equals("none")) {
				stock = ApiConfig.UNLIMITED_STOCK;
			}

			// A stock of 0 or below, including a missing quantity, marks the product out of stock.
			if (stock > 0) {
				product.setInStock(true);
			}
			else {
				product.setInStock(false);
			}

			product.setStock(stock);

			// options: the entries are not parsed, the list stays empty
			ArrayList<ProductOption> options = new ArrayList<>();

			ar = obj.getJSONArray("options");

			for (int i = 0; i < ar.length(); i++) {
			}
			product.setOptions(options);

			// href is optional; without it the URL is empty.
			if (obj.has("href")) {
				product.setUrl(obj.getString("href"));
			}
			else {
				product.setUrl("");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}

		return product;
	}

	/**
	 * Returns an empty list, never null. An exception in any entry ends the loop, and the products
	 * added before it are returned.
	 */
	public static ArrayList<Product> parseProducts(JSONObject data) {

		ArrayList<Product> products = new ArrayList<>();

		try {

			String baseImageUrl = "";

            if (data.has("fileBaseUrl")) {
                baseImageUrl = data.getString("fileBaseUrl");
            }

			JSONArray ar = data.getJSONArray("products");

			for (int i = 0; i < ar.length(); i++) {

				JSONObject obj = ar.getJSONObject(i);

				Product p = new Product();
				p.setId(obj.getString("_id"));
				// Unlike parseProduct, the name goes through CustomerIdUtil.cleanName rather than
				// HTML decoding.
				p.setName(CustomerIdUtil.cleanName(obj.getString("name")));

				p.setSku(obj.getString("sku"));
				p.setAlias(obj.getString("alias"));

				if (obj.has("seller")) {
					p.setSeller(obj.getString("seller"));
				}

				p.setUrl("");

				// A missing quantity counts as 0, so the product is out of stock, unless its
				// inventory management is "none": its stock is unlimited.
				if (obj.has("inventory_quantity")) {
					p.setQuantity(obj.getInt("inventory_quantity"));
				} else {
					p.setQuantity(0);
				}
				if (p.getQuantity() > 0 || obj.optString("inventory_management").equals("none")) {
					p.setInStock(true);
				}
				else {
					p.setInStock(false);
				}

				boolean addProduct = true;

				// don't show out of stock products
				if (ApiConfig.onlyInStock && !p.isInStock()) {
					addProduct = false;
				}

				// Price, options, images and description are read only for products that pass the
				// stock filter, so a malformed field in a skipped product does not end the loop.
				if (addProduct) {

					p.setPrice(PriceUtils.parsePrice(obj.getString("price")));

					try {
						p.setComparePrice(PriceUtils.parsePrice(obj.getString("compare_price")));
					} catch (Exception e) {
						e.printStackTrace();
						p.setComparePrice(p.getComparePrice());
					}

					// Options: the entries are not parsed, the list stays empty
					ArrayList<ProductOption> options = new ArrayList<>();

					JSONArray optionsArr = obj.getJSONArray("options");

					for (int j = 0; j < optionsArr.length(); j++) {
					}
					p.setOptions(options);

					JSONArray imageArray = obj.getJSONArray("images");

					ArrayList<Product.ProductImage> imageList = new ArrayList<>();
					for (int k = 0; k < imageArray.length(); k++) {

						JSONObject imageObj = imageArray.getJSONObject(k);

						Product.ProductImage img = new Product.ProductImage(baseImageUrl + imageObj.getString("image").toString());
						imageList.add(img);
					}

					p.setImages(imageList);

					if (p.getImages().size() > 0) {
						p.setThumbnail(p.getImages().get(0).url);
					}
					else {
						p.setThumbnail("");
					}

					// description is read last, so an entry without it is not added and ends the
					// loop.
					p.setDescription(obj.getString("description"));

					products.add(p);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return products;
	}
}
