/*
 * Shows the cart items as rows and, below them, a scrolling row of suggested products. update
 * stores both lists and the context to build views with, and refresh rebuilds every view from
 * them. A quantity change runs in a fixed order: it sets the product's quantity, writes the
 * product to the cart table, redraws, and then hands the whole item list to the listener. Remove
 * and product taps only notify the listener, so the caller must change the list and call update or
 * refresh.
 */
package com.qualaro.widget.verticallist.cart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.other.ProductCard;

import java.util.List;

/**
 * The cart: one row per item (image, name, price, quantity with - and +, Remove), then a row of
 * suggested products. A quantity change is saved to the cart table before the listener hears of
 * it; removal is left to the listener.
 */
public class CartListView extends LinearLayout {

    public interface OnCartItemActionListener {
        void onCartItemsChanged(List<Product> items);

        void onProductClick(Product product);

        void onRemoveRequested(Product product, int position);
    }

    private List<Product> items;
    private List<Product> suggested;
    /**
     * The context that rows are built with. It starts as the constructor's context and is replaced
     * by the activity passed to update.
     */
    private Context screen;
    private OnCartItemActionListener listener;

    public CartListView(Context context) {
        this(context, null);
    }

    public CartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        screen = context;
    }

    /** Shows the items and the suggestions of the given screen. */
    public void update(List<Product> items, List<Product> suggested, Activity activity) {
        this.items = items;
        this.suggested = suggested;
        screen = activity;
        refresh();
    }

    /** Redraws the rows from the lists last given. */
    public void refresh() {
        removeAllViews();
        // Without items nothing is drawn, not even the suggestions.
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            addView(row(items.get(i), i));
        }
        // The suggestion row appears only when there is at least one suggestion.
        if (suggested != null && suggested.size() > 0) {
            HorizontalRecyclerView suggestions = new HorizontalRecyclerView(screen);
            // A transparent card background, so the suggestion cards take on the colour behind
            // them.
            suggestions.setProducts(suggested, android.R.color.transparent);
            suggestions.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    // The card's index is looked up in the stored suggestions list, the same list
                    // the cards were built from.
                    if (listener != null) listener.onProductClick(suggested.get(position));
                }
            });
            addView(suggestions);
        }
    }

    public void setOnCartItemActionListener(OnCartItemActionListener listener) {
        this.listener = listener;
    }

    private LinearLayout row(final Product product, final int position) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        LinearLayout row = new LinearLayout(screen);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping anywhere on the row outside its buttons opens the product through the listener.
        row.setOnClickListener(v -> {
            if (listener != null) listener.onProductClick(product);
        });
        ImageView image = new ImageView(screen);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        ProductCard.loadImage(image, product.getImageUrl());
        // A 64 dp square thumbnail, for example 128 px at density 2.0.
        int size = (int) (64 * density);
        row.addView(image, new LayoutParams(size, size));

        LinearLayout details = new LinearLayout(screen);
        details.setOrientation(VERTICAL);
        details.setPadding(pad, 0, pad, 0);
        details.addView(text(product.getName(), Color.BLACK));
        details.addView(text(ProductCard.priceText(product), Color.DKGRAY));
        LinearLayout quantity = new LinearLayout(screen);
        // A missing quantity counts as 1. The value is captured when the row is built, and each
        // change redraws the rows, so the next tap sees the new count.
        final int count = product.getQuantity() == null ? 1 : product.getQuantity();
        quantity.addView(button("-", () -> {
            // Minus does nothing at 1, so the quantity never drops below 1 here. For example, 3
            // becomes 2, and 1 stays 1.
            if (count > 1) changeQuantity(product, count - 1);
        }));
        quantity.addView(text(String.valueOf(count), Color.BLACK));
        quantity.addView(button("+", () -> changeQuantity(product, count + 1)));
        quantity.addView(button(getResources().getString(R.string.widget_remove), () -> {
            // The row's index and product are passed on; the view itself does not remove anything.
            if (listener != null) listener.onRemoveRequested(product, position);
        }));
        details.addView(quantity);
        // A weight of 1 with zero width lets the details take all the space the thumbnail leaves.
        row.addView(details, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    private void changeQuantity(Product product, int quantity) {
        product.setQuantity(quantity);
        // The change is saved before refresh and before the listener runs, so the listener sees a
        // stored quantity.
        ShopDatabase.updateCartItem(product);
        refresh();
        if (listener != null) listener.onCartItemsChanged(items);
    }

    private TextView text(String value, int color) {
        TextView text = new TextView(screen);
        text.setText(value);
        text.setTextColor(color);
        return text;
    }

    private TextView button(String label, Runnable onClick) {
        // Buttons are plain text views in the link colour with 8 dp side padding.
        TextView button = text(label, getResources().getColor(R.color.widget_link, null));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }
}
