/*
 * Opens the product details screen when an item in the cart's cross-sell row is tapped. It passes
 * the product's id and "Cross Sell Cart" as the source, and ignores favorite toggles and secondary
 * clicks.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.Product;

import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

class ProductCrossSellClickListener implements HorizontalRecyclerView.OnItemClickedListener {
    final CrossSellCallback owner;
    /**
     * The list is untyped, and its elements are cast to Product only when an item is tapped.
     */
    final List products;

    ProductCrossSellClickListener(CrossSellCallback owner, List products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void onItemClicked(int position) {
        // A position outside the list or an element that is not a Product throws here; the
        // exception is printed and no screen opens.
        try {
            Intent intent = new Intent(owner.activity, ProductDetailsActivity.class);
            Product product = (Product) products.get(position);
            intent.putExtra("source", "Cross Sell Cart");
            intent.putExtra("productID", product.getId());
            owner.activity.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFavoriteToggled(Product product, boolean isFavorite) {

    }

    @Override
    public void onSecondaryClick(int position) {

    }
}
