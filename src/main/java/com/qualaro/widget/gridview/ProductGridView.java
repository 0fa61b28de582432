/*
 * Wraps an inline adapter that reads the products field; setProducts swaps that field and notifies
 * the adapter, so the grid rebuilds its cells. Each cell is a new ProductCard from cell, sized to
 * half the screen width, with a wishlist and an add-to-cart button. The card tap and both buttons
 * report the cell's position, and the listener is read at tap time, so one set after the cells
 * exist still gets the taps.
 */
package com.qualaro.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.core.model.Product;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.ProductCard;

import java.util.List;

/**
 * A two-column grid of product cards, each with a wishlist and an add-to-cart button. The listener
 * gets the tapped position in the list given to setProducts.
 */
public class ProductGridView extends GridView {

    public interface ProductActionListener {
        void onProductClicked(int position);

        void onAddToCartClicked(int position);

        void onWishlistClicked(int position);

        void onActionClicked(int position);

        void onProductUpdated(Product product, boolean added);
    }

    private List<Product> products;
    private ProductActionListener listener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return products == null ? 0 : products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: every bind builds a new card.
            return cell(position);
        }
    };

    public ProductGridView(Context context) {
        this(context, null);
    }

    public ProductGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two columns fit the half-width cells.
        setNumColumns(2);
        setAdapter(adapter);
    }

    /** Shows the list; call again after the list grows. */
    public void setProducts(List<Product> products) {
        this.products = products;
        adapter.notifyDataSetChanged();
    }

    public void setProductActionListener(ProductActionListener listener) {
        this.listener = listener;
    }

    private View cell(final int position) {
        Context context = getContext();
        // When the helper width is still 0, half the display width is used, e.g. 540 px on a 1080
        // px screen.
        int size = GridLayoutHelper.halfScreenWidth > 0 ? GridLayoutHelper.halfScreenWidth
                : getResources().getDisplayMetrics().widthPixels / 2;
        ProductCard card = new ProductCard(context, products.get(position), size);
        card.setOnClickListener(v -> {
            // With no listener a tap does nothing.
            if (listener != null) listener.onProductClicked(position);
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(ProductCard.linkButton(getContext(), R.string.widget_wishlist, () -> {
            if (listener != null) listener.onWishlistClicked(position);
        }));
        buttons.addView(ProductCard.linkButton(getContext(), R.string.widget_add_to_cart, () -> {
            // The add-to-cart button reports through onActionClicked.
            if (listener != null) listener.onActionClicked(position);
        }));
        card.addView(buttons);
        return card;
    }
}
