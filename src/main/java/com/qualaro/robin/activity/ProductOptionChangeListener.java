/*
 * Records text or checkbox input for a product option. Required options are written into the
 * product's selectedOptions JSON under the option name; optional ones set the product's variant id
 * and redraw the options, UI and buttons. A null option or value clears the selection at that
 * index.
 */
package com.qualaro.robin.activity;

import app.core.model.OptionValue;
import app.core.model.ProductOption;

import com.qualaro.widget.horizontalview.ProductOptionsView;

import org.json.JSONObject;

/**
 * Handles text or checkbox input for the option at the given index in the product's options.
 */
class ProductOptionChangeListener implements ProductOptionsView.OnOptionTextListener {
    final ProductDetailsActivity activity;

    ProductOptionChangeListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public void onOptionValueChanged(ProductOption option, OptionValue value, int index, String text) {
        if ((option != null) && (value != null)) {
            try {
                // The selection goes on the product's option list at index; the option argument is
                // used only for its required flag, type and name.
                this.activity.product.getOptions().get(index).setSelectedValue(value);

                if (option.isRequired()) {
                    // selectedOptions is created lazily on the first required option written here.
                    if (this.activity.product.selectedOptions == null) {
                        this.activity.product.selectedOptions = new JSONObject();
                    }
                    if (option.getType().equalsIgnoreCase("checkbox")) {
                        // A checkbox stores the text passed in and does not recompute the price;
                        // other types store value.getValue() and call updatePrice. Neither
                        // required path redraws the UI or buttons.
                        this.activity.product.selectedOptions.put(option.getName(), text);
                    } else {
                        this.activity.product.selectedOptions.put(option.getName(), value.getValue());
                        this.activity.updatePrice();
                    }
                } else {
                    this.activity.product.setVariantId(value.getValueId());

                    if (this.activity.product.getOptions() != null) {
                        if (this.activity.product.getOptions().size() > 0) {
                            this.activity.showOptionsSelector();
                        }
                    } else {
                        this.activity.product.setSubtitle("");
                        this.activity.product.setMessage("");
                    }

                    this.activity.updateUi();
                    this.activity.hideProgress();
                    this.activity.updateButtons();
                }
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
