/*
 * Handles actions on products in the search results grid, each identified by its position in
 * activity.products. A click notifies the activity and opens the product page with the "Search
 * Results" label. Cart adds and product updates refresh the cart count. The wishlist button
 * toggles the product in the local wishlist store, then reports an analytics event and shows a
 * toast. Other actions go to handleProductAction.
 */
package com.qualaro.robin.activity;

import android.widget.Toast;

import app.core.data.local.WishlistHelper;
import app.core.model.ApiConfig;
import app.core.model.Product;

import com.cuffsnlashes.R;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.ProductNavigator;
import com.qualaro.widget.gridview.ProductGridView;

import org.json.JSONObject;

class SearchResultsProductListener implements ProductGridView.ProductActionListener {

    final SearchResultsActivity activity;

    SearchResultsProductListener(SearchResultsActivity searchResultsActivity) {
        activity = searchResultsActivity;
    }

    @Override
    public void onProductClicked(int position) {
        Product product = activity.products.get(position);
        activity.onProductSelected(position);
        ProductNavigator.openProduct(activity, product.productId, "Search Results");
    }

    @Override
    public void onAddToCartClicked(int position) {
        CustomerIdUtil.updateCartCount(activity, activity);
    }

    @Override
    public void onWishlistClicked(int position) {
        // Membership is checked by wishlist id in the activity's database. Removal needs only that
        // id, while adding stores the whole product.
        if (WishlistHelper.isInWishlist(activity.products.get(position).getWishlistId(), activity.database)) {
            WishlistHelper.removeFromWishlist(activity.products.get(position).getWishlistId(), activity.database);
            // A fresh JSONObject replaces eventProperties on each toggle, so no keys carry over
            // from an earlier event. If put fails, the event is still tracked with whatever keys
            // were added.
            activity.eventProperties = new JSONObject();
            try {
                activity.eventProperties.put("Name", activity.products.get(position).getName());
                activity.eventProperties.put("App Name", ApiConfig.appName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEvent("Removed From Wishlist", activity.eventProperties, activity);
            Toast.makeText(activity, activity.getResources().getString(R.string.item_removed_wishlist), Toast.LENGTH_SHORT).show();
        } else {
            WishlistHelper.addToWishlist(activity.products.get(position), activity.database);
            activity.eventProperties = new JSONObject();
            try {
                activity.eventProperties.put("Name", activity.products.get(position).getName());
                activity.eventProperties.put("App Name", ApiConfig.appName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEvent("Added To Wishlist", activity.eventProperties, activity);
            Toast.makeText(activity, activity.getResources().getString(R.string.item_added_wishlist), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActionClicked(int position) {
        activity.handleProductAction(position);
    }

    @Override
    public void onProductUpdated(Product product, boolean added) {
        CustomerIdUtil.updateCartCount(activity, activity);
    }
}
