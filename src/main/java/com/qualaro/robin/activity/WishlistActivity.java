/*
 * Rows are rebuilt from the database by showWishlist on every resume and after each removal.
 * products holds the list the rows were built from, so a row position picks the right product to
 * open or delete.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.core.data.local.WishlistHelper;
import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.PriceUtils;
import com.qualaro.utils.ProductNavigator;

import java.util.ArrayList;
import java.util.List;

/** The saved products (the favorites table): a tap opens one, a long press removes it. */
public class WishlistActivity extends AppCompatActivity {
    List<Product> products = new ArrayList<>();
    ListView wishlistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        CustomerIdUtil.setToolbarTitle(this, getString(R.string.title_wishlist));
        wishlistView = (ListView) findViewById(R.id.wishlist_list);
        wishlistView.setOnItemClickListener((parent, view, i, id) ->
                ProductNavigator.openProduct(this, products.get(i).getProductId(), "Wishlist"));
        wishlistView.setOnItemLongClickListener((parent, view, i, id) -> {
            WishlistHelper.removeFromWishlist(products.get(i).getWishlistId(), MyApplication.getInstance().dbHelper);
            showWishlist();
            // Returning true consumes the long press, so it does not also count as a tap.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWishlist();
    }

    void showWishlist() {
        // The list is replaced, not changed in place, and the adapter is rebuilt from it right
        // away, which keeps positions in step.
        products = ShopDatabase.getFavorites(MyApplication.getInstance().dbHelper);
        List<String> rows = new ArrayList<>();
        for (Product product : products) {
            // A row reads the name, two spaces, then the price as PriceUtils formats it.
            rows.add(product.getName() + "  " + PriceUtils.formatPrice(product.getSellingPrice()));
        }
        wishlistView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty notice shows exactly when the favorites table has no rows.
        findViewById(R.id.wishlist_empty).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
