/*
 * Relays both product lists of an onProductLists notification unchanged to another
 * DefaultListener; other events keep the inherited behaviour.
 */
package app.api;

import app.core.model.Product;

import java.util.List;

final class ProductListPairCallback extends ApiClient.DefaultListener {
    final ApiClient.DefaultListener callback;

    ProductListPairCallback(ApiClient.DefaultListener cb) {
        callback = cb;
    }

    @Override
    public void onProductLists(List<Product> products, List<Product> krProducts) {
        callback.onProductLists(products, krProducts);
    }
}
