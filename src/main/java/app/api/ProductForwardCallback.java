/*
 * Passes the fetched Product, null included, straight to the ResultCallback's onSuccess.
 */
package app.api;

import app.core.model.Product;

final class ProductForwardCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    ProductForwardCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onProduct(Product product) {
        listener.onSuccess(product);
    }
}
