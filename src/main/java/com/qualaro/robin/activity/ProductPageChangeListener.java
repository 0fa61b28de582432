package com.qualaro.robin.activity;

import android.support.v4.view.F;

class ProductPageChangeListener implements F.f_2 {
    final ProductDetailsActivity activity;

    ProductPageChangeListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {
        activity.imagesAdapter.setSelectedPosition(position);
        activity.imagesAdapter.notifyDataSetChanged();

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }
}
