/*
 * Looks up one product for ProductDetailsActivity and writes the outcome into that activity. A
 * non-null product is stored, displayed and the loading view hidden. An error hides loading and
 * the product layout, then shows a not-found popup whose listeners act once it is dismissed.
 */
package com.qualaro.robin.activity;

import android.view.View;

import app.core.model.Product;
import app.api.ResultCallback;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.PopupDialog;

class ProductIdFetchCallback implements ResultCallback<Product> {
    final ProductDetailsActivity activity;

    ProductIdFetchCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Product result) {
        // A null result changes nothing in the activity.
        if (result != null) {
            activity.product = result;
            activity.displayProduct();
            activity.hideLoading();
        }
    }

    @Override
    public void onError(String message) {
        activity.hideLoading();
        final PopupDialog dialog = new PopupDialog();
        dialog.show(activity,
                activity.getResources().getString(R.string.popup_title_message),
                activity.getResources().getString(R.string.product_not_found_message),
                true
        );
        activity.productLayout.setVisibility(View.GONE);
        dialog.setListener(new ProductNotFoundOkListener(this));
        dialog.setListener(new FinishDialogCallback(this));
    }

}
