/*
 * Scroll observer for the product details screen. While headerPinned is set, it refreshes the
 * header on every scroll change, and its two motion-event hooks are empty.
 */
package com.qualaro.robin.activity;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class ProductScrollCallback implements ObservableScrollViewCallbacks {
    final ProductDetailsActivity activity;

    ProductScrollCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The scrollY, firstScroll and dragging arguments are ignored, so updateHeader gets no
        // position from this callback.
        if (activity.headerPinned) {
            activity.updateHeader();
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }
}
