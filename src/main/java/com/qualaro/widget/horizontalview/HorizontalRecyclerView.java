/*
 * Shows a list of products as a horizontally scrolling row of fixed-width cards and reports taps
 * on a card by its index in that list. Each call to setProducts rebuilds the inner LinearLayout
 * from scratch, giving each card click handlers that capture its index. Two listener kinds can be
 * set at once. Both are read when the tap happens, so they may be set before or after setProducts.
 * Only a tap reaches the action listener; a long press reaches only the click listener.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.core.model.Product;

import com.qualaro.widget.other.ProductCard;

import java.util.List;

/**
 * A scrolling row of product cards (cross-sell, recently viewed). The listeners get the tapped
 * position in the list last given.
 */
public class HorizontalRecyclerView extends HorizontalScrollView {

    /** Callers implement the methods they need. */
    public interface OnItemClickedListener {
        default void onItemClicked(int position) {
        }

        default void onItemLongClicked(int position) {
        }

        default void onItemSelected(Product product, boolean selected) {
        }

        default void onFavoriteToggled(Product product, boolean favorite) {
        }

        default void onSecondaryClick(int position) {
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onSecondaryClick(int position);

        void onProductUpdated(Product product, boolean added);
    }

    /**
     * The single child that HorizontalScrollView allows; every card goes into this row.
     */
    private final LinearLayout row;
    private OnItemClickedListener clickedListener;
    private OnItemActionListener actionListener;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /** Shows the products as cards on the given background colour resource. */
    public void setProducts(List<Product> products, int colorRes) {
        // Clearing first makes a repeated call replace the cards rather than add to them.
        row.removeAllViews();
        // A card width of 140 dp in pixels, used both as the card's image height and as its layout
        // width. For example, density 2.0 gives 280 px.
        int width = (int) (140 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < products.size(); i++) {
            // The loop index is copied into a final local so that each card's lambda keeps its own
            // position.
            final int position = i;
            ProductCard card = new ProductCard(getContext(), products.get(i), width);
            card.setBackgroundColor(getResources().getColor(colorRes, null));
            card.setOnClickListener(v -> {
                // The click listener is told before the action listener, and either may be unset.
                if (clickedListener != null) clickedListener.onItemClicked(position);
                if (actionListener != null) actionListener.onItemClick(position);
            });
            card.setOnLongClickListener(v -> {
                if (clickedListener != null) clickedListener.onItemLongClicked(position);
                // The long press is consumed only when a click listener is set. Returning false
                // otherwise leaves the press to the system's default handling.
                return clickedListener != null;
            });
            row.addView(card, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setItems(List<Product> products, int colorRes) {
        setProducts(products, colorRes);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        actionListener = listener;
    }
}
