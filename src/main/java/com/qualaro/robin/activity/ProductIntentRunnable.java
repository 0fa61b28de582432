/*
 * Picks the details screen's product source: the deeplink's id query parameter, a productID extra,
 * a product_handle extra fetched by handle, or the product held in AppConfig. When the device is
 * offline, the error view is shown and page setup is skipped.
 */
package com.qualaro.robin.activity;


import app.core.model.AppConfig;
import app.api.ApiClient;

import com.qualaro.utils.CustomerIdUtil;

class ProductIntentRunnable implements Runnable {
    final ProductDetailsActivity activity;

    ProductIntentRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CustomerIdUtil.isOnline(this.activity)) {
            activity.deepLinkUri = activity.getIntent().getData();
            // The deeplink URI takes precedence over extras; a URI without an id shows the error
            // view, yet setupPage still runs.
            if (activity.deepLinkUri != null) {
                activity.productId = activity.deepLinkUri.getQueryParameter("id");
                if (activity.productId != null) {
                    activity.loadProduct(activity.productId);
                } else {
                    activity.showErrorView();
                }
            } else if (activity.launchIntent.hasExtra("productID")) {
                activity.productId = activity.launchIntent.getStringExtra("productID");
                activity.loadProduct(activity.productId);
            } else if (activity.launchIntent.hasExtra("product_handle")) {
                activity.productHandle = activity.launchIntent.getStringExtra("product_handle");
                ApiClient.fetchProduct("product_handle", activity.productHandle, new ProductFetchCallback(this));
            } else {
                // With no link or extra, the product already held in AppConfig is shown at once,
                // so no fetch is involved.
                activity.product = AppConfig.getCurrentProduct();
                activity.hideLoading();
                activity.displayProduct();
            }
            // setupPage runs in every online branch, right after any async load starts rather than
            // after it finishes.
            activity.setupPage();
            return;
        }
        activity.showErrorView();
    }
}
