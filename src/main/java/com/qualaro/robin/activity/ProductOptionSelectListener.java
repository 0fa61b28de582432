package com.qualaro.robin.activity;

import app.core.model.OptionValue;
import app.core.model.ProductOption;

import com.qualaro.widget.horizontalview.ProductOptionsView;

import java.util.List;

/**
 * Handles taps and selections of option values for the option at index paramInt.
 */
class ProductOptionSelectListener implements ProductOptionsView.OnOptionClickListener {
    final ProductDetailsActivity activity;

    ProductOptionSelectListener(ProductDetailsActivity paramProductDetailsActivity) {
        this.activity = paramProductDetailsActivity;
    }

    @Override
    public void onOptionClick(ProductOption paramProductOption, OptionValue paramOptionValue, int paramInt) {
        // The repeat-tap check compares references, so only the same OptionValue object counts. A
        // null option or value clears the selection instead.
        if ((paramProductOption != null) && (paramOptionValue != null)) {
            // Clicking the selected value again clears the selection
            if (((ProductOption) this.activity.product.getOptions().get(paramInt)).getSelectedValue() == paramOptionValue) {
                ((ProductOption) this.activity.product.getOptions().get(paramInt)).setSelectedValue(null);
            } else {
                ((ProductOption) this.activity.product.getOptions().get(paramInt)).setSelectedValue(paramOptionValue);
            }

            this.activity.refreshOptions();
            this.activity.hideProgress();
            this.activity.updateButtons();
        } else {
            this.activity.hideProgress();
            this.activity.product.setMessage("");
            ((ProductOption) this.activity.product.getOptions().get(paramInt)).setSelectedValue(null);
        }
    }

    @Override
    public void onOptionSelected(ProductOption paramProductOption, OptionValue paramOptionValue, int paramInt) {
        if ((paramProductOption != null) && (paramOptionValue != null)) {
            try {
                ((ProductOption) this.activity.product.getOptions().get(paramInt)).setSelectedValue(paramOptionValue);
                // When useVariantId is set, the chosen value's id is stored on the product.
                if (this.activity.useVariantId) {
                    this.activity.product.setSelectedValueId(paramOptionValue.getId());
                }
                // Images change only when loadRelatedProducts is set and the value has images. The
                // first image becomes the product image.
                if (this.activity.loadRelatedProducts && paramOptionValue.getImages().size() > 0) {
                    List tempList = paramOptionValue.getImages();
                    this.activity.setupOptionImages(tempList);
                    this.activity.product.setImageUrl((String) tempList.get(0));
                }
                this.activity.refreshOptions();
                this.activity.hideProgress();
                this.activity.updateButtons();
                // An exception before this point skips the refresh calls.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.hideProgress();
            this.activity.product.setMessage("");
            ((ProductOption) this.activity.product.getOptions().get(paramInt)).setSelectedValue(null);
        }
    }
}
