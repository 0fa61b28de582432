/*
 * Opens product details for a tapped search result, passing its product id as the productID extra.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // The position indexes activity.products directly, so the grid must list products in the
        // same order.
        intent.putExtra("productID", activity.products.get(position).getProductId());
        activity.startActivity(intent);
    }
}
