package com.qualaro.robin.activity;

import android.widget.Toast;

import app.core.model.Product;
import app.core.model.QuantityBreak;

import app.api.ApiClient;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Merges fresh API data into the cart. The first list holds the latest cart products and the
 * second holds the suggested items.
 */
class CartUpdateCallback extends ApiClient.DefaultListener
{
  final CartActivity activity;

  CartUpdateCallback(CartActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProductLists(List<Product> products, List<Product> suggestions)
  {
    this.activity.checkoutButton.setEnabled(true);
    this.activity.suggestedItems = suggestions;
    Iterator<Product> cartIterator = this.activity.cartItems.iterator();

    // Refresh every cart item with the latest data of the matching product
    while (cartIterator.hasNext())
    {
      Product productInCart = cartIterator.next();
      Iterator<Product> productIterator = products.iterator();

      while (productIterator.hasNext())
      {
        Product productFromApi = productIterator.next();
        // Cart items match API products by the id they were asked by (the variant's where the item
        // has one). Items with no match keep their old data.
        if (!CartActivity.variantId(productInCart).equals(productFromApi.getId()))
          continue;

        float price;

        productInCart.setSalePrice(productFromApi.getSalePrice());
        productInCart.setCompareAtPrice(productFromApi.getPrice());
        productInCart.setVendor(productFromApi.getVendor());
        // An empty image URL is filled from the API. A URL that is already set is kept.
        if (productInCart.getImageUrl().length() == 0)
          productInCart.setImageUrl(productFromApi.getImageUrl());
        productInCart.setPrice(productFromApi.getSellingPrice());
        productInCart.setMinQuantity(productFromApi.getMinQuantity());
        productInCart.setQuantityBreaks(productFromApi.getQuantityBreaks());
        Boolean skuUpdated = Boolean.valueOf(false);

        // The price comes from the last break in list order whose minimum the cart quantity
        // reaches. Example: breaks 5→9.0 and 10→8.0 with quantity 7 give 9.0. If no break is
        // reached, the current price stands.
        if (productInCart.getQuantityBreaks() == null || productInCart.getQuantityBreaks().size() == 0)
          price = productInCart.getPrice();
        else
        {
          // The last quantity break reached by the cart quantity gives the price
          Iterator<QuantityBreak> qBreakEveryItem = productInCart.getQuantityBreaks().iterator();
          float breakPrice = 0.0f;

          while (qBreakEveryItem.hasNext())
          {
            QuantityBreak qBreakItem = qBreakEveryItem.next();
            if (productInCart.getQuantity().intValue() >= qBreakItem.getMinQuantity().intValue())
            {
              breakPrice = qBreakItem.getDiscountPrice();
              skuUpdated = Boolean.valueOf(true);
            }
          }

          price = breakPrice;

          if (!skuUpdated.booleanValue())
            price = productInCart.getPrice();
        }

        // The price can only go down here. A higher break price never raises it.
        if (productInCart.getPrice() > price)
          productInCart.setPrice(Float.valueOf(price));
        productInCart.setSellingPrice(productInCart.getPrice());
        ShopDatabase.updateCartItem(productInCart);
      }
    }

      int dropped = 0;
      int originalSize = this.activity.cartItems.size();
      // The loop walks a copy because cartItems shrinks inside it. originalSize is the size before it.
      ArrayList<Product> tempCartItems = new ArrayList<>();
      tempCartItems.addAll(this.activity.cartItems);

      // Drop unavailable products from the cart and update the stock of the rest
      for (int k = 0; k < originalSize; k++) {
          Product cartItem = tempCartItems.get(k);
          Iterator<Product> stockIterator = products.iterator();

          while (stockIterator.hasNext()) {
              Product outOfStockItem = stockIterator.next();
              if (!CartActivity.variantId(cartItem).equals(outOfStockItem.getId())) continue;
              if (!outOfStockItem.available) {
                  ShopDatabase.removeCartItem(cartItem);
                  this.activity.cartItems.remove(cartItem);
                  // dropped records that at least one product went, so the notice is shown at
                  // most once.
                  dropped = 1;
              }

              if (outOfStockItem.getQuantity() != null)
                  cartItem.setAvailableQuantity(outOfStockItem.getQuantity());
          }
      }

      if(dropped!=0) {
          Toast.makeText(this.activity, this.activity.getResources().getText(R.string.cart_products_auto_remove_message), Toast.LENGTH_LONG).show();
      }
    // The adapter is rebuilt after removals, so dropped products are gone before totals are
    // recomputed.
    this.activity.cartAdapter.update(this.activity.cartItems, this.activity.suggestedItems, this.activity);
    this.activity.cartAdapter.refresh();
    this.activity.updateTotals();
    this.activity.checkoutButton.setEnabled(true);
  }
}
