/*
 * Carries out a cart removal once the user confirms: it deletes the item from the local database
 * and the in-memory list, refreshes the adapter, totals and empty state, then reports the removal
 * to analytics. Cancelling does nothing.
 */
package com.qualaro.robin.activity;

import app.core.model.Product;

import app.storage.ShopDatabase;

import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.widget.other.ConfirmDialog;

class CartRemoveConfirmListener implements ConfirmDialog.Listener {
    final CartItemListener owner;
    final int position;
    final Product product;

    CartRemoveConfirmListener(CartItemListener owner, int position, Product product) {
        this.owner = owner;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        try {
            // A position of -1 skips every step, so neither the database nor the list changes.
            if (position == -1) return;
            ShopDatabase.removeCartItem(product);
            owner.activity.cartItems.remove(position);
            owner.activity.cartAdapter.update(owner.activity.cartItems, owner.activity.suggestedItems, owner.activity);
            owner.activity.updateTotals();
            owner.activity.refreshEmptyState();
            AnalyticsTracker.trackRemoveFromCart(product);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
