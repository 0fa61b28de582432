/*
 * Applies taps and selections on option values to the product's option list, then redraws the
 * options and buttons. A click toggles a value, while a selection always sets it and may also
 * record the value id and swap in the value's images. A null option or value clears the selection
 * at that index.
 */
package com.qualaro.robin.activity;

import app.core.model.OptionValue;
import app.core.model.ProductOption;

import com.qualaro.widget.horizontalview.ProductOptionsView;

import java.util.List;

/**
 * Handles taps and selections of option values for the option at the given index.
 */
class ProductOptionSelectListener implements ProductOptionsView.OnOptionClickListener {
    final ProductDetailsActivity activity;

    ProductOptionSelectListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void onOptionClick(ProductOption option, OptionValue value, int index) {
        if ((option != null) && (value != null)) {
            // Clicking the selected value again clears the selection
            if (this.activity.product.getOptions().get(index).getSelectedValue() == value) {
                // Reference equality is used above, so only the same OptionValue object toggles
                // off; an equal copy is selected instead.
                this.activity.product.getOptions().get(index).setSelectedValue(null);
            } else {
                this.activity.product.getOptions().get(index).setSelectedValue(value);
            }

            this.activity.refreshOptions();
            this.activity.hideProgress();
            this.activity.updateButtons();
        } else {
            this.activity.hideProgress();
            this.activity.product.setMessage("");
            this.activity.product.getOptions().get(index).setSelectedValue(null);
        }
    }

    @Override
    public void onOptionSelected(ProductOption option, OptionValue value, int index) {
        if ((option != null) && (value != null)) {
            try {
                this.activity.product.getOptions().get(index).setSelectedValue(value);
                if (this.activity.useVariantId) {
                    this.activity.product.setSelectedValueId(value.getId());
                }
                // Images are swapped only when loadRelatedProducts is set and the value has at
                // least one image; the first image becomes the product image.
                if (this.activity.loadRelatedProducts && value.getImages().size() > 0) {
                    List<String> images = value.getImages();
                    this.activity.setupOptionImages(images);
                    this.activity.product.setImageUrl(images.get(0));
                }
                this.activity.refreshOptions();
                this.activity.hideProgress();
                this.activity.updateButtons();
                // Any exception before this return is logged below and skips refreshOptions,
                // hideProgress and updateButtons.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.hideProgress();
            this.activity.product.setMessage("");
            this.activity.product.getOptions().get(index).setSelectedValue(null);
        }
    }
}
