/*
 * Relays cart list events to the cart activity: it stores a changed item list and refreshes
 * prices, opens a tapped product, and asks for confirmation before a removal, which
 * CartRemoveConfirmListener carries out.
 */
package com.qualaro.robin.activity;

import app.core.model.Product;

import com.cuffsnlashes.R;
import com.qualaro.utils.LanguageUtil;
import com.qualaro.utils.ProductNavigator;
import com.qualaro.widget.other.ConfirmDialog;
import com.qualaro.widget.verticallist.cart.CartListView;

import java.util.List;

class CartItemListener implements CartListView.OnCartItemActionListener
{
  final CartActivity activity;

  CartItemListener(CartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCartItemsChanged(List<Product> cartItems) {
    this.activity.cartItems = cartItems;

    if (!this.activity.refreshEmptyState())
      this.activity.refreshPrices();
  }

  @Override
  public void onProductClick(Product product) {
    // The product handle is preferred and the id is used only when the handle is null; the source
    // label marks the navigation as coming from the cart.
    ProductNavigator.openProduct(this.activity, product.handle != null ? product.handle : product.getId(), "Cart Page");
  }

  @Override
  public void onRemoveRequested(final Product product, final int position) {
    try {
      ConfirmDialog removeConfirm = new ConfirmDialog();
      removeConfirm.setListener(new CartRemoveConfirmListener(this,position,product));
      String msg = LanguageUtil.getString("def_key_remove_product_alert", this.activity.getResources().getString(R.string.ur_about_to_remove_message) + product.getName() + this.activity.getResources().getString(R.string.are_you_sure_message));
      // The localized text may hold a {{PRODUCT_NAME}} placeholder: "Remove {{PRODUCT_NAME}}?" for
      // product Scarf becomes "Remove Scarf?". The built-in fallback already contains the name, so
      // nothing changes there.
      msg = msg.replace("{{PRODUCT_NAME}}", product.getName());
      removeConfirm.showWarning(this.activity, this.activity.getResources().getString(R.string.popup_title_warning), msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
