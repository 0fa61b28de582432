/*
 * Delayed task that sets the product screen's header and footer back to the theme color and puts
 * the given text in both the expanded and collapsed titles. It then clears every pending callback
 * and message on titleResetHandler.
 */
package com.qualaro.robin.activity;

class ProductTitleResetTask implements Runnable {
    final ProductDetailsActivity activity;
    final String text;

    ProductTitleResetTask(ProductDetailsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.headerLayout.setBackgroundColor(activity.themeColor);
        activity.footerLayout.setBackgroundColor(activity.themeColor);
        activity.titleText.setText(text);
        activity.collapsedTitleText.setText(text);
        activity.titleResetHandler.removeCallbacks(this);
        activity.titleResetHandler.removeCallbacksAndMessages(null);
    }
}
