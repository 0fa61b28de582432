package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The local database of ShopDatabase: cart, favorites, recently viewed, recent searches and
 * saved addresses. Values are stored as text and parsed back by ShopDatabase.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "shop.db";
    private static final int DATABASE_VERSION = 1;
    private static final String PRODUCT_COLUMNS = "product_id TEXT, name TEXT, sku TEXT, image_url TEXT, " +
            "selling_price TEXT, retail_price TEXT, brand_name TEXT, rating_total TEXT, rating_count TEXT";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cart (product_id TEXT, name TEXT, sku TEXT, image_url TEXT, selling_price TEXT, " +
                "retail_price TEXT, quantity TEXT, brand_name TEXT, option_id TEXT, option_value TEXT DEFAULT '', " +
                "available_quantity TEXT, extra_value TEXT, custom_attributes TEXT DEFAULT '')");
        db.execSQL("CREATE TABLE favorites (" + PRODUCT_COLUMNS + ")");
        db.execSQL("CREATE TABLE recently_viewed (" + PRODUCT_COLUMNS + ")");
        db.execSQL("CREATE TABLE recently_searched (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE, count TEXT)");
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, firstname TEXT, lastname TEXT, " +
                "address1 TEXT, address2 TEXT, city TEXT, state TEXT, pincode TEXT, country TEXT, email TEXT, phonenumber TEXT)");
    }

    /**
     * There is one version so far. A cart without custom_attributes is mended by createDatabase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens (creating if needed) the database, and gives a cart from before custom attributes
     * their column.
     */
    public void createDatabase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (!ShopDatabase.hasCustomAttributeColumn(this)) {
            db.execSQL("ALTER TABLE cart ADD COLUMN custom_attributes TEXT DEFAULT ''");
        }
    }
}
