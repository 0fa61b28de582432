/*
 * Opens the product details screen for a tapped cross-sell item on the cart page; long clicks and
 * selection changes are ignored.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.Product;

import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

class CrossSellItemClickListener implements HorizontalRecyclerView.OnItemClickedListener {
    final RelatedProductsCallback owner;
    final List items;

    CrossSellItemClickListener(RelatedProductsCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClicked(int position) {
        try {
            Intent intent = new Intent(owner.activity, ProductDetailsActivity.class );
            // Positions index the same list handed to the recycler view; a bad index or a
            // non-Product item throws, the catch logs it and no screen opens.
            Product product = (Product) items.get(position);
            intent.putExtra("source","Cross Sell Cart");
            intent.putExtra("productID", product.getId());
            owner.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClicked(int position){}
    @Override
    public void onItemSelected(Product product, boolean selected){}
}
