/*
 * Forwards a fetched Product to a ResultCallback, and reports a null product as an error with a
 * fixed message instead.
 */
package app.api;

import app.core.model.Product;

final class ProductCallback extends ApiClient.DefaultListener {
    final ResultCallback listener;

    ProductCallback(ResultCallback l) {
        listener = l;
    }

    @Override
    public void onProduct(Product product) {
        if (product != null) {
            listener.onSuccess(product);
        }
        else {
            listener.onError("Could not fetch the product");
        }
    }
}
