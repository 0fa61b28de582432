/*
 * Task that refreshes the product screen's views, but only if the activity's shouldRefresh flag is
 * set when it runs.
 */
package com.qualaro.robin.activity;

class DeferredUiRunnable implements Runnable {
    final ProductDetailsActivity activity;

    DeferredUiRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shouldRefresh) {
            activity.refreshViews();
        }
    }
}
