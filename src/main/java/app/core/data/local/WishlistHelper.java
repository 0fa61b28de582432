package app.core.data.local;

import app.core.model.Product;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

/** The wishlist: the favorites table of ShopDatabase under the names the product screens use. */
public class WishlistHelper {

    public static boolean isInWishlist(String wishlistId, DbHelper db) {
        return ShopDatabase.isFavorite(wishlistId, db);
    }

    public static void removeFromWishlist(String wishlistId, DbHelper db) {
        ShopDatabase.removeFavorite(wishlistId, db);
    }

    public static void addToWishlist(Product product, DbHelper db) {
        ShopDatabase.addFavorite(product, db);
    }
}
