/*
 * Opens a product details screen when a recently viewed item is tapped. It passes the product's id
 * and "Recently Viewed" as the source; product updates and secondary clicks are ignored.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.Product;

import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

class RecentlyViewedClickListener implements HorizontalRecyclerView.OnItemActionListener {
    final ProductDetailsActivity activity;
    final List<Product> products;

    RecentlyViewedClickListener(ProductDetailsActivity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void onProductUpdated(Product product, boolean added) {}

    @Override
    public void onItemClick(int position) {
        {
            // The new screen reads the productID extra and loads the product by id; position must
            // lie within products.
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            Product item = products.get(position);
            intent.putExtra("source", "Recently Viewed");
            intent.putExtra("productID", item.getId());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onSecondaryClick(int position) {}
}
