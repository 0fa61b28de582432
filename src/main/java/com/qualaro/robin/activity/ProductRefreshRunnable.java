/*
 * Task that refreshes the cart count on the product details screen, passing the activity itself as
 * the context.
 */
package com.qualaro.robin.activity;

class ProductRefreshRunnable implements Runnable {
    final ProductDetailsActivity activity;

    ProductRefreshRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        {
            activity.updateCartCount(activity);
        }
    }
}
