/*
 * Static helpers that read and write the app's local SQLite tables for the cart, favorites,
 * recently viewed products, recent searches and user addresses. Each method takes its database
 * handle from the DbHelper passed in, or from the application instance's helper, and stores it in
 * the shared static field before running one statement. Cart rows are identified by three values
 * together: product id, option value and the string built by encodeAttributes. That is why
 * addToCart, isInCart, updateCartItem, removeCartItem and getCartItemQuantity all encode
 * attributes the same way and turn a null option value into "". Numbers are written as text and
 * parsed back when rows are read. Almost every method catches any exception, prints it, and
 * returns a default such as an empty list, false or 0.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;
import android.util.Log;

import app.core.model.AppConfig;
import app.core.model.Product;
import app.core.model.UserAddress;

import com.qualaro.utils.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Common utility methods for accessing the local database.
 */

public class ShopDatabase {

    /**
     * Shared by every method and overwritten on each call with the handle the helper returns, so
     * it only ever holds the handle from the most recent call and carries no state between calls.
     */
    private static SQLiteDatabase db;

    /**
     * Deletes every favorites row for the id. No matching row is not an error, and any exception
     * is printed and swallowed.
     */
    public static void removeFavorite(String productId, DbHelper shopDb) {
        try {
            db = shopDb.getWritableDatabase();
            String deleteFromFav = "DELETE FROM favorites WHERE product_id = ?";
            // String.valueOf turns a null id into the text "null", so a null id deletes only a row
            // stored with that literal text.
            db.execSQL(deleteFromFav, new Object[]{String.valueOf(productId)});
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

    /**
     * Always inserts a new row and never checks for an existing one; callers that want one row per
     * item have to check with isInCart first. Returns true once the insert executes and false on
     * any exception. That includes a null name, because bindString rejects null, which is also why
     * the optional text fields are turned into "" first.
     */
    public static boolean addToCart(Product product, DbHelper shopDb) {
        try {
            db = shopDb.getWritableDatabase();
            if (product.getOptionId() == null) {
                product.setOptionId("");
            }

            // A null or empty attribute object encodes to "", and that is the exact value isInCart
            // and the update and delete methods compare against.
            String custom_attribs = encodeAttributes(product.customAttributes);
            if (product.getOptionValue() == null) {
                product.setOptionValue("");
            }
            if (product.getExtraValue() == null) {
                product.extraValue = "";
            }
            if (product.getBrandName() == null) product.setBrandName("");
            String addToCart = "INSERT INTO cart (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"quantity\",\"brand_name\",\"option_id\",\"option_value\",\"available_quantity\",\"extra_value\",\"custom_attributes\")" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            // Bind positions 1 to 13 follow the column list order in the INSERT text, so adding a
            // column means changing the SQL and every later position together.
            SQLiteStatement statement = db.compileStatement(addToCart);
            statement.bindString(1, String.valueOf(product.getProductId()));
            statement.bindString(2, product.getName());
            statement.bindString(3, String.valueOf(product.getSku()));
            statement.bindString(4, String.valueOf(product.getImageUrl()));
            // Prices and quantities are stored as their String.valueOf text, for example 19.99f
            // becomes "19.99", and getCartItems parses them back with Float.parseFloat and
            // Integer.parseInt.
            statement.bindString(5, String.valueOf(product.getSellingPrice()));
            statement.bindString(6, String.valueOf(product.getRetailPrice()));
            statement.bindString(7, String.valueOf(product.getQuantity()));
            statement.bindString(8, product.getBrandName());
            statement.bindString(9, product.getOptionId());
            statement.bindString(10, product.getOptionValue());
            statement.bindString(11, String.valueOf(product.getAvailableQuantity()));
            statement.bindString(12, product.getExtraValue());
            statement.bindString(13, custom_attribs);
            statement.execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null rating count and total default to 0 and 0.0, so the stored text is "0" and "0.0". A
     * null sku becomes "". A null name or image URL makes bindString throw, and then the exception
     * is printed and no row is written.
     */
    public static void addFavorite(Product product, DbHelper shopDb) {
        try {
            if (product.getRatingCount() == null) {
                product.setRatingCount(0);
            }

            if (product.getRatingTotal() == null) {
                product.setRatingTotal(0f);
            }
            db = shopDb.getWritableDatabase();
            if (product.getSku() == null) {
                product.setSku("");
            }
            if (product.getBrandName() == null) product.setBrandName("");
            String addToFav = "INSERT INTO favorites (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"brand_name\",\"rating_total\",\"rating_count\")" +
                    " VALUES(?,?,?,?,?,?,?,?,?) ";
            SQLiteStatement statement = db.compileStatement(addToFav);
            statement.bindString(1, String.valueOf(product.getProductId()));
            statement.bindString(2, product.getName());
            statement.bindString(3, String.valueOf(product.getSku()));
            statement.bindString(4, product.getImageUrl());
            statement.bindString(5, String.valueOf(product.getSellingPrice()));
            statement.bindString(6, String.valueOf(product.getRetailPrice()));
            statement.bindString(7, product.getBrandName());
            statement.bindString(8, String.valueOf(product.getRatingTotal()));
            statement.bindString(9, String.valueOf(product.getRatingCount()));
            statement.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every favorites row into a new Product. The rating columns are not copied back. If a
     * price fails to parse, the exception ends the loop and the products read before that row are
     * returned.
     */
    public static List<Product> getFavorites(DbHelper shopDb) {
        List<Product> products = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        try {
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM favorites", null);
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price")))));
                product.setRetailPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price")))));
                product.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                products.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Counts as in the cart only when product id, option value and encoded attributes all match a
     * row; a null option value is compared as "", the same way addToCart stores it. One matching
     * row or several both give true, and any error gives false.
     */
    public static boolean isInCart(Product product, DbHelper shopDb) {
        String productId = product.getProductId();
        String selectedVariantId = product.getOptionValue();
        if (selectedVariantId == null) selectedVariantId = "";
        String custom_attribs = encodeAttributes(product.customAttributes);

        boolean isItemInCart = false;
        try {
            db = shopDb.getReadableDatabase();
            String checkCart = "SELECT * FROM cart WHERE product_id = ?" +
                    " AND option_value = ? AND custom_attributes = ?";
            String[] selectionArgs = new String[]{String.valueOf(productId), selectedVariantId, custom_attribs};
            Cursor cursor = db.rawQuery(checkCart, selectionArgs);
            while (cursor.moveToNext()) {
                isItemInCart = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isItemInCart;
    }

    /**
     * The query text is appended directly after the table name, so it must be empty or start with
     * a space, for example " WHERE id = ?"-style text already filled in. Each row becomes a
     * UserAddress, and an error returns the addresses read so far.
     */
    public static List<UserAddress> getUserAddresses(String query, DbHelper shopDb) {
        List<UserAddress> addresses = new ArrayList<>();
        try {
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM user" + query, null);
            while (cursor.moveToNext()) {
                UserAddress userAddress = new UserAddress();
                userAddress.setId(cursor.getString(cursor.getColumnIndex("id")));
                userAddress.setFirstName(cursor.getString(cursor.getColumnIndex("firstname")));
                userAddress.setLastName(cursor.getString(cursor.getColumnIndex("lastname")));
                userAddress.setAddress1(cursor.getString(cursor.getColumnIndex("address1")));
                userAddress.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                userAddress.setCity(cursor.getString(cursor.getColumnIndex("city")));
                userAddress.setState(cursor.getString(cursor.getColumnIndex("state")));
                userAddress.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                userAddress.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                userAddress.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                userAddress.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phonenumber")));
                addresses.add(userAddress);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addresses;
    }

    /**
     * True if at least one recently_viewed row has the id; any error gives false.
     */
    public static boolean isRecentlyViewed(String productId, DbHelper shopDb) {
        boolean isRecentlyAdded = false;
        try {
            db = shopDb.getReadableDatabase();
            String checkRecentlyViewed = "SELECT * FROM recently_viewed WHERE product_id = ?";
            Cursor cursor = db.rawQuery(checkRecentlyViewed, new String[]{String.valueOf(productId)});
            while (cursor.moveToNext()) {
                isRecentlyAdded = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRecentlyAdded;
    }

    /**
     * True if at least one favorites row has the id; any error gives false.
     */
    public static boolean isFavorite(String productId, DbHelper shopDb) {
        boolean isLikeProduct = false;
        try {
            db = shopDb.getReadableDatabase();
            String checkFavorites = "SELECT * FROM favorites WHERE product_id = ?";
            Cursor cursor = db.rawQuery(checkFavorites, new String[]{String.valueOf(productId)});
            while (cursor.moveToNext()) {
                isLikeProduct = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLikeProduct;
    }

    /**
     * Saved means favorited: it checks only the product id, ignoring options and attributes.
     */
    public static boolean isSaved(Product product, DbHelper shopDb) {
        return isFavorite(product.getProductId(), shopDb);
    }

    /**
     * A SELECT with LIMIT 0 returns no rows but still exposes the cart table's column names, so
     * getColumnIndex returns -1 exactly when custom_attributes is missing. If the query fails the
     * result is false, and the cursor is closed in every path.
     */
    public static boolean hasCustomAttributeColumn(DbHelper shopDb) {
        boolean hasColumn = false;
        Cursor cursor = null;
        try {
            db = shopDb.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM cart LIMIT 0", null);
            if (cursor.getColumnIndex("custom_attributes") != -1)
                hasColumn = true;
        } catch (Exception e) {
            Log.d(" existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return hasColumn;
    }

    /**
     * The query text is placed between the table name and LIMIT 10, so it must start with a space,
     * and at most ten rows come back. Rating count and total are parsed from text, so values
     * written by addRecentlyViewed such as "0" and "0.0" read back as 0 and 0.0.
     */
    public static List<Product> getRecentlyViewed(String query, DbHelper shopDb) {
        List<Product> products = new ArrayList<>();
        try {
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM recently_viewed" + query + " LIMIT 10 ", null);
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price")))));
                product.setRetailPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price")))));
                product.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                product.setRatingCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("rating_count"))));
                product.setRatingTotal(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("rating_total")))));
                products.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }


    // Custom attributes are stored as Base64 of the JSON text, without line breaks
    public static String encodeAttributes(JSONObject custom_attribs) {
        // Null returns "" at once. An empty object encodes the empty string, and Base64 of zero
        // bytes is also "", so null and {} produce the same cart key. A non-empty object becomes
        // the Base64 text of its JSON.
        String custom_attribs_str = "";
        if (custom_attribs == null) {
            return custom_attribs_str;
        }
        try {
            if (custom_attribs.length() > 0) {
                custom_attribs_str = custom_attribs.toString();
            }
            byte[] data = custom_attribs_str.getBytes(StandardCharsets.UTF_8);
            custom_attribs_str = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT adds a trailing newline and wraps long output. Removing the newlines lets
        // equal attributes always give an identical string for the SQL equality match, and the
        // DEFAULT decoder in getCartItems still accepts the unwrapped text.
        custom_attribs_str = custom_attribs_str.replaceAll("\n", "");
        return custom_attribs_str;
    }

    /**
     * Walks every cart row. For example, rows with quantities 2 and 3 give 5 when quantities are
     * counted, and 2 otherwise. An unparsable quantity ends the loop, and the total reached so far
     * is returned.
     */
    public static Integer getCartCount(DbHelper shopDb) {
        Integer cartCount = 0;
        try {
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM cart", null);
            while (cursor.moveToNext()) {
                // Either the summed quantities or the number of cart rows
                if (AppConfig.countCartQuantities) {
                    cartCount += Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
                } else {
                    cartCount += 1;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartCount;
    }

    /**
     * The query text follows the table name after a space, so it can be empty or hold a clause
     * such as an ORDER BY. Each entry is the second column of SELECT *, read by position rather
     * than by name.
     */
    public static List<String> getRecentSearches(String query, DbHelper shopDb) {
        List<String> recentSearchList = new ArrayList<>();
        try {
            String searchesQuery = "SELECT * FROM recently_searched " + query;
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery(searchesQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String searchKeyword = cursor.getString(1);
                    recentSearchList.add(searchKeyword);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentSearchList;
    }

    /**
     * The parameter order is helper first, then query, unlike the other query-taking methods. The
     * query is appended directly after "cart", so it must be empty or start with a space.
     */
    public static List<Product> getCartItems(DbHelper shopDb, String query) {
        List<Product> cartItems = new ArrayList<>();
        try {
            db = shopDb.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM cart" + query, null);
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price")))));
                // Unit price starts as the stored selling price, since the cart table has no
                // separate unit price column.
                product.setUnitPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price")))));
                product.setRetailPrice(Float.valueOf(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price")))));
                product.setQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity"))));
                product.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                product.setOptionId(cursor.getString(cursor.getColumnIndex("option_id")));
                product.setOptionValue(cursor.getString(cursor.getColumnIndex("option_value")));
                // The stored option value is kept apart from the option value so that
                // updateCartItem can still find this row after the option value on the object
                // changes.
                product.setStoredOptionValue(cursor.getString(cursor.getColumnIndex("option_value")));
                product.setExtraValue(cursor.getString(cursor.getColumnIndex("extra_value")));
                String custom_attribs_str;

                // Failures here stay within this row: an undecodable value, or a null column where
                // length() throws, leaves customAttributes as it was, and the row is still added.
                // "" maps back to null, the reverse of encodeAttributes.
                try {
                    custom_attribs_str = cursor.getString(cursor.getColumnIndex("custom_attributes"));
                    if (custom_attribs_str.length() == 0) {
                        product.customAttributes = null;
                    } else {
                        byte[] data = Base64.decode(custom_attribs_str, Base64.DEFAULT);
                        String text = new String(data, StandardCharsets.UTF_8);
                        product.customAttributes = new JSONObject(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                product.setAvailableQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("available_quantity"))));
                // A retail price below the selling price is raised to match it, for example retail
                // 10 and selling 12 gives retail 12. This changes only the returned object, not
                // the table.
                if (product.getRetailPrice() < product.getSellingPrice()) {
                    product.setRetailPrice(product.getSellingPrice());
                }
                // Rows with a null name are left out of the result, but the loop goes on with the
                // next row.
                if (product.getName() == null) {
                    continue;
                }
                cartItems.add(product);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cartItems;
    }

    /**
     * Removes every cart row with no condition.
     */
    public static void clearCart(DbHelper shopDb) {
        try {
            db = shopDb.getWritableDatabase();
            String deleteTheCartRecords = "DELETE FROM cart";
            db.execSQL(deleteTheCartRecords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check as isInCart, but it uses the helper held by the application instance instead of
     * one passed in.
     */
    public static boolean hasCartItem(Product item) {
        DbHelper shopDb = MyApplication.getInstance().dbHelper;
        return isInCart(item, shopDb);
    }

    /**
     * Deletes every recently_viewed row for the id; a null id is matched as the text "null".
     */
    public static void removeRecentlyViewed(String productId, DbHelper shopDb) {
        try {
            db = shopDb.getWritableDatabase();
            String deleteFromRecentyViewed = "DELETE FROM recently_viewed WHERE product_id = ?";
            db.execSQL(deleteFromRecentyViewed, new Object[]{String.valueOf(productId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets quantity, selling price and option value on the row found by product id, stored option
     * value and encoded attributes. It returns false only on an exception, such as a null quantity
     * or price; a WHERE that matches no row still returns true. For example, a row stored with
     * "red" and an item now set to "blue" is found by "red" and rewritten to "blue".
     */
    public static Boolean updateCartItem(Product item) {
        try {
            DbHelper dbHelper = MyApplication.getInstance().dbHelper;
            String selectedVariantId = item.getOptionValue();
            if (selectedVariantId == null) selectedVariantId = "";
            // The row is looked up by the option value it was stored with
            try {
                // An item whose stored option value is null or empty, such as one not loaded
                // through getCartItems, falls back to its current option value for the lookup.
                if (item.storedOptionValue == null || item.storedOptionValue.length() == 0) item.storedOptionValue = selectedVariantId;
            } catch (Exception e) {
                e.printStackTrace();
                item.storedOptionValue = selectedVariantId;
            }
            String custom_attribs = encodeAttributes(item.customAttributes);
            db = dbHelper.getWritableDatabase();
            String updateQuery = "UPDATE cart" +
                    " SET quantity = ?" +
                    " , selling_price = ?" +
                    " , option_value = ? " +
                    " WHERE product_id = ?" +
                    " AND option_value = ?" +
                    " AND custom_attributes = ?";
            SQLiteStatement updateCartItemQuery = db.compileStatement(updateQuery);
            // toString on a null quantity or selling price throws here, which the outer catch
            // turns into false.
            updateCartItemQuery.bindString(1, item.getQuantity().toString());
            updateCartItemQuery.bindString(2, item.getSellingPrice().toString());
            updateCartItemQuery.bindString(3, selectedVariantId);
            updateCartItemQuery.bindString(4, String.valueOf(item.getProductId()));
            updateCartItemQuery.bindString(5, item.storedOptionValue);
            updateCartItemQuery.bindString(6, custom_attribs);
            updateCartItemQuery.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Null rating fields default to 0 and 0.0, and a null brand becomes "". Double quotes are
     * removed from the name before storing, and a null name throws there, so nothing is inserted.
     * Other null fields pass through String.valueOf and are stored as the text "null".
     */
    public static void addRecentlyViewed(Product product, DbHelper shopDb) {
        try {
            if (product.getRatingCount() == null) product.setRatingCount(0);
            if (product.getRatingTotal() == null) product.setRatingTotal(0f);
            if (product.getBrandName() == null) product.setBrandName("");
            db = shopDb.getWritableDatabase();
            String addToRecentlyViewed = "INSERT INTO recently_viewed (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"brand_name\",\"rating_total\",\"rating_count\")" +
                    " VALUES(?,?,?,?,?,?,?,?,?) ";

            db.execSQL(addToRecentlyViewed, new Object[]{
                    String.valueOf(product.getProductId()),
                    product.getName().replaceAll("\"", ""),
                    String.valueOf(product.getSku()),
                    String.valueOf(product.getImageUrl()),
                    String.valueOf(product.getSellingPrice()),
                    String.valueOf(product.getRetailPrice()),
                    String.valueOf(product.getBrandName()),
                    String.valueOf(product.getRatingTotal()),
                    String.valueOf(product.getRatingCount())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the DELETE executes, even if no user row had that id; it returns false
     * only on an exception.
     */
    public static boolean deleteUser(String id, DbHelper shopDb) {
        boolean delete;

        try {
            db = shopDb.getWritableDatabase();
            String sql = "DELETE FROM user WHERE id = ?";
            db.execSQL(sql, new Object[]{String.valueOf(id)});
            delete = true;
        } catch (Exception e) {
            e.printStackTrace();
            delete = false;
        }
        return delete;
    }

    /**
     * Reads optionValue and productId directly rather than through getters, but builds the same
     * three-part key as isInCart, so it deletes every row matching product, option and attributes.
     */
    public static void removeCartItem(Product item) {
        try {
            DbHelper dbHelper = MyApplication.getInstance().dbHelper;
            String selectedVariantId = item.optionValue;
            if (selectedVariantId == null) selectedVariantId = "";
            String custom_attribs = encodeAttributes(item.customAttributes);
            db = dbHelper.getWritableDatabase();
            String deleteQuery = "DELETE FROM cart" +
                    " WHERE product_id = ?" +
                    " AND option_value = ?" +
                    " AND custom_attributes = ?";
            SQLiteStatement deleteCartItemQuery = db.compileStatement(deleteQuery);
            deleteCartItemQuery.bindString(1, String.valueOf(item.productId));
            deleteCartItemQuery.bindString(2, selectedVariantId);
            deleteCartItemQuery.bindString(3, custom_attribs);
            deleteCartItemQuery.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null item, for no matching row, or for any error. If several rows match, the
     * quantity of the last one read wins. The result is assigned only after the cursor is closed,
     * so a parse failure leaves 0 rather than a partial value.
     */
    public static Integer getCartItemQuantity(Product item, DbHelper shopDb) {
        Integer quantity = 0;
        if (item != null) {
            String productId = item.getProductId();
            String selectedVariantId = item.getOptionValue();
            if (selectedVariantId == null) selectedVariantId = "";
            try {
                String custom_attribs = encodeAttributes(item.customAttributes);
                db = shopDb.getReadableDatabase();
                String findItemQuery = "SELECT * FROM cart WHERE product_id = ?" +
                        " AND option_value = ? AND custom_attributes = ?";
                String[] selectionArgs = new String[]{String.valueOf(productId), selectedVariantId, custom_attribs};
                Cursor cursor = db.rawQuery(findItemQuery, selectionArgs);
                Integer foundQuantity = quantity;
                while (cursor.moveToNext()) {
                    foundQuantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
                }
                cursor.close();
                quantity = foundQuantity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return quantity;
    }

    /**
     * Tries to insert the keyword with the result count. Any exception from the insert, such as a
     * constraint violation on an existing keyword, falls through to the update, which adds one to
     * count and ignores resCount. SQLite converts the text '1' to a number in the addition, so a
     * count of 3 becomes 4.
     */
    public static void saveSearch(String search_query, Integer resCount, DbHelper shopDb) {
        try {
            db = shopDb.getWritableDatabase();
            String insertRecentlySearched = "INSERT INTO recently_searched  (\"keyword\",\"count\") " +
                    " VALUES(?,?)";
            db.execSQL(insertRecentlySearched, new Object[]{String.valueOf(search_query), String.valueOf(resCount)});
        } catch (Exception e) {
            try {
                db = shopDb.getWritableDatabase();
                String updateRecentlySearched = "UPDATE recently_searched SET count = count + '1' " + "WHERE keyword = ? ";
                db.execSQL(updateRecentlySearched, new Object[]{String.valueOf(search_query)});
            } catch (Exception e1) {
                e1.printStackTrace();
            }


        }
    }

    /**
     * Every field except pincode goes through String.valueOf, so those nulls are stored as the
     * text "null", while a null pincode is bound as SQL NULL. Returns true once the insert
     * executes and false if it throws.
     */
    public static boolean addUser(UserAddress userAddress, DbHelper shopDb) {
        boolean add = false;
        try {
            db = shopDb.getWritableDatabase();
            String addToUser = "INSERT INTO user (\"firstname\",\"lastname\",\"address1\",\"address2\",\"city\",\"state\",\"pincode\",\"country\",\"email\",\"phonenumber\")" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?) ";

            db.execSQL(addToUser, new Object[]{
                    String.valueOf(userAddress.getFirstName()),
                    String.valueOf(userAddress.getLastName()),
                    String.valueOf(userAddress.getAddress1()),
                    String.valueOf(userAddress.getAddress2()),
                    String.valueOf(userAddress.getCity()),
                    String.valueOf(userAddress.getState()),
                    userAddress.getPincode(),
                    String.valueOf(userAddress.getCountry()),
                    String.valueOf(userAddress.getEmail()),
                    String.valueOf(userAddress.getPhoneNumber())});
            add = true;
            Log.d("Insertion:", "Completed Successfully");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return add;
    }
}
