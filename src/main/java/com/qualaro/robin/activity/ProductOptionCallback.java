/*
 * Option dismiss listener for the product details screen; it stores the activity and overrides no
 * methods here.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.horizontalview.ProductOptionsView;

class ProductOptionCallback implements ProductOptionsView.OnOptionDismissListener {
    final ProductDetailsActivity activity;

    ProductOptionCallback(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }
}
