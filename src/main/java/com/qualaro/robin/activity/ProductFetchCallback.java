/*
 * Handles a product fetched by handle for the details screen. A non-null product is stored and
 * displayed, and the loader is hidden. On error the loader is hidden and a product-not-found popup
 * appears, with listeners built from this callback.
 */
package com.qualaro.robin.activity;

import app.core.model.Product;
import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.PopupDialog;

class ProductFetchCallback implements ResultCallback<Product> {
    final ProductIntentRunnable owner;

    ProductFetchCallback(ProductIntentRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Product result) {
        // A null success result leaves the loader visible, since hideLoading runs only inside this
        // branch.
        if (result != null) {
            ProductDetailsActivity activity = owner.activity;
            activity.product = result;
            activity.displayProduct();
            owner.activity.hideLoading();
        }
    }

    @Override
    public void onError(final String message) {
        owner.activity.hideLoading();
        final PopupDialog dialog = new PopupDialog();
        dialog.show(owner.activity,
                owner.activity.getResources().getString(R.string.popup_title_message),
                owner.activity.getResources().getString(R.string.product_not_found_message),
                true
        );
        dialog.setListener(new ProductFetchDialogListener(this));
        dialog.setListener(new ProductFetchFinishListener(this));
    }
}
