/*
 * Fills the cart's cross-sell strip from a related products response. The spinner is stopped and
 * hidden whatever the outcome; a failed request, a null or empty product list, or a parse error
 * hides the whole container, while a non-empty list is shown and its taps open product details.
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

class RelatedProductsCallback implements ResultCallback<JSONObject> {
    final CartActivity activity;
    final ProgressWheel progressWheel;
    final FrameLayout container;
    final LinearLayout listLayout;
    final HorizontalRecyclerView productList;

    RelatedProductsCallback(CartActivity activity, ProgressWheel progressWheel, FrameLayout container, LinearLayout listLayout, HorizontalRecyclerView productList) {
        this.activity = activity;
        this.progressWheel = progressWheel;
        this.container = container;
        this.listLayout = listLayout;
        this.productList = productList;
    }

    @Override
    public void onError(String error) {
        this.progressWheel.stopSpinning();
        this.progressWheel.setVisibility(View.GONE);
        this.container.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.progressWheel.stopSpinning();
        this.progressWheel.setVisibility(View.GONE);
        try {
            List products = ShopParser.parseProducts(response);
            // Null and empty results are handled alike: the container is hidden and listLayout
            // keeps its earlier visibility.
            if (products == null) {
                this.container.setVisibility(View.GONE);
                return;
            }
            if (products.size() == 0) {
                this.container.setVisibility(View.GONE);
                return;
            }
            this.listLayout.setVisibility(View.VISIBLE);
            this.productList.setItems(products, R.color.transparent);
            // The click listener gets the same list given to setItems, so a clicked position
            // indexes the product shown there.
            this.productList.setOnItemClickedListener(new CrossSellItemClickListener(this, products));
        } catch (Exception e) {
            e.printStackTrace();
            this.container.setVisibility(View.GONE);
        }
    }


}
