/*
 * Keeps the product image thumbnails in step with the image pager: each selected page's position
 * is stored in imagesAdapter and the whole list is redrawn, while scroll callbacks are ignored.
 */
package com.qualaro.robin.activity;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailsActivity activity;

    ProductPageChangeListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.imagesAdapter.setSelectedPosition(position);
        activity.imagesAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
