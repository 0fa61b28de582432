/*
 * Exercises ShopDatabase's cart methods against a real DbHelper database under Robolectric. Before
 * each test a new helper is created, its database is built, and it is installed as MyApplication's
 * dbHelper. That way the cart calls made here without a helper argument reach the same database.
 * The helper is closed after each test.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.qualaro.utils.MyApplication;

import app.core.model.Product;

@RunWith(RobolectricTestRunner.class)
public class ShopDatabaseTest {
    private DbHelper db;

    @Before
    public void open() throws Exception {
        db = new DbHelper(MyApplication.getInstance());
        db.createDatabase();
        MyApplication.getInstance().dbHelper = db;
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds a cart product. Items with the same id but different option values are stored as
     * separate rows, as the two "1" items below show.
     */
    private static Product item(String id, String variant, int quantity) {
        Product p = new Product();
        p.setProductId(id);
        p.setName("Lashes " + id);
        p.setSellingPrice(9.5f);
        p.setRetailPrice(12f);
        p.setQuantity(quantity);
        p.setOptionValue(variant);
        return p;
    }

    @Test
    public void addsUpdatesReadsAndRemovesCartItems() {
        assertTrue(ShopDatabase.addToCart(item("1", "v1", 2), db));
        assertTrue(ShopDatabase.addToCart(item("1", "v2", 1), db));
        assertTrue(ShopDatabase.addToCart(item("2", null, 1), db));
        // Three rows result: one per option value of product "1", plus product "2" with no option
        // value.
        assertEquals(3, ShopDatabase.getCartItems(db, "").size());

        // The second argument is a WHERE clause string; an empty string reads every row.
        Product changed = ShopDatabase.getCartItems(db, " WHERE option_value = 'v1'").get(0);
        changed.setQuantity(5);
        assertTrue(ShopDatabase.updateCartItem(changed));
        // Lookup matches on id and option value only, so the probe item's quantity of 0 does not
        // matter.
        assertEquals(Integer.valueOf(5), ShopDatabase.getCartItemQuantity(item("1", "v1", 0), db));
        assertEquals(Integer.valueOf(1), ShopDatabase.getCartItemQuantity(item("2", null, 0), db));
        assertTrue(ShopDatabase.isInCart(item("2", null, 0), db));

        ShopDatabase.removeCartItem(item("1", "v2", 0));
        List<Product> left = ShopDatabase.getCartItems(db, "");
        assertEquals(2, left.size());
        assertFalse(ShopDatabase.isInCart(item("1", "v2", 0), db));
        // The retail price of 12 set in item() reads back unchanged from the stored row.
        assertEquals(12f, left.get(0).getRetailPrice(), 0.001f);
    }
}
