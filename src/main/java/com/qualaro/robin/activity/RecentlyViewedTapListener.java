/*
 * Recently viewed tap handling over a raw list whose entries are cast to Product; product updates
 * and secondary clicks are ignored.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.Product;

import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

class RecentlyViewedTapListener implements HorizontalRecyclerView.OnItemActionListener {
    final ProductDetailsActivity activity;
    final List products;

    RecentlyViewedTapListener(ProductDetailsActivity activity, List products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void onProductUpdated(Product product, boolean fromWishlist) {}

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // An entry that is not a Product would throw ClassCastException here, and an out-of-range
        // position throws as well.
        Product product = (Product) products.get(position);
        intent.putExtra("source", "Recently Viewed");
        intent.putExtra("productID", product.getId());
        activity.startActivity(intent);
    }

    @Override
    public void onSecondaryClick(int position) {}
}
