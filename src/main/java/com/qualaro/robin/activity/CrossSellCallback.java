/*
 * Fills the cross-sell row on the product details screen from a products response. The spinner is
 * stopped and hidden on success and on error alike. A failed request, a null result or an empty
 * result hides the whole outer container. Otherwise the inner cross-sell layout is shown, filled
 * with the products and wired to ProductCrossSellClickListener.
 */
package com.qualaro.robin.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.api.ResultCallback;
import app.api.ShopParser;

import com.cuffsnlashes.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

import org.json.JSONObject;

class CrossSellCallback implements ResultCallback<JSONObject> {
    final ProductDetailsActivity activity;
    final ProgressWheel progress;
    final FrameLayout container;
    final LinearLayout crossSellContainer;
    final HorizontalRecyclerView crossSellList;

    CrossSellCallback(ProductDetailsActivity activity, ProgressWheel progress, FrameLayout container, LinearLayout crossSellContainer, HorizontalRecyclerView crossSellList) {
        this.activity = activity;
        this.progress = progress;
        this.container = container;
        this.crossSellContainer = crossSellContainer;
        this.crossSellList = crossSellList;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The spinner is hidden before parsing, so it disappears even if parsing throws.
        progress.stopSpinning();
        progress.setVisibility(View.GONE);
        try {
            List products = ShopParser.parseProducts(result);
            // Null and empty product lists get the same treatment: the outer container is hidden,
            // so no empty section stays on screen.
            if (products == null) {
                container.setVisibility(View.GONE);
                return;
            }
            if (products.size() == 0) {
                container.setVisibility(View.GONE);
                return;
            }
            // Only the inner crossSellContainer is made visible here, and the outer container's
            // visibility is left as it was.
            crossSellContainer.setVisibility(View.VISIBLE);
            crossSellList.setProducts(products, R.color.transparent);
            // The click listener receives the same list object that was just given to setProducts.
            crossSellList.setOnItemClickedListener(new ProductCrossSellClickListener(this, products));

        } catch (Exception ex) {
            // A parse failure leaves the spinner hidden but does not hide the container.
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        progress.stopSpinning();
        progress.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }
}
