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

    SearchResultsProductListener(SearchResultsActivity searchresultsactivity) {
        activity = searchresultsactivity;
    }

    @Override
    public void onProductClicked(int i) {
        Product product = (Product) activity.products.get(i);
        activity.onProductSelected(i);
        ProductNavigator.openProduct(activity, product.productId, "Search Results");
    }

    @Override
    public void onAddToCartClicked(int i) {
        CustomerIdUtil.updateCartCount(activity, activity);
    }

    @Override
    public void onWishlistClicked(int i) {
        if (WishlistHelper.isInWishlist(((Product) activity.products.get(i)).getWishlistId(), activity.database)) {
            WishlistHelper.removeFromWishlist(((Product) activity.products.get(i)).getWishlistId(), activity.database);
            activity.eventProperties = new JSONObject();
            try {
                activity.eventProperties.put("Name", ((Product) activity.products.get(i)).getName());
                activity.eventProperties.put("App Name", ApiConfig.appName);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
            AnalyticsTracker.trackEvent("Removed From Wishlist", activity.eventProperties, activity);
            Toast.makeText(activity, activity.getResources().getString(R.string.item_removed_wishlist), 0).show();
        } else {
            WishlistHelper.addToWishlist((Product) activity.products.get(i), activity.database);
            activity.eventProperties = new JSONObject();
            try {
                activity.eventProperties.put("Name", ((Product) activity.products.get(i)).getName());
                activity.eventProperties.put("App Name", ApiConfig.appName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            AnalyticsTracker.trackEvent("Added To Wishlist", activity.eventProperties, activity);
            Toast.makeText(activity, activity.getResources().getString(R.string.item_added_wishlist), 0).show();
        }
    }

    @Override
    public void onActionClicked(int i) {
        activity.handleProductAction(i);
    }

    @Override
    public void onProductUpdated(Product product, boolean flag) {
        CustomerIdUtil.updateCartCount(activity, activity);
    }
}
