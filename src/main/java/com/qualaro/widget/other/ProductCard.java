/*
 * Builds a vertical card with a product's image, its name and its price, laid out top to bottom.
 * It also holds static helpers that the list views share: price formatting, image loading and a
 * text link that acts as a button.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.Product;

import com.cuffsnlashes.R;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * A product's image, name and price, stacked. The product lists and grids are made of these.
 */
public class ProductCard extends LinearLayout {

    public ProductCard(Context context, Product product, int imageSize) {
        super(context);
        setOrientation(VERTICAL);
        // 4 dp of padding around the card in pixels.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        // The image fills the card's width, and its height is the given imageSize in pixels. The
        // grey background shows while no image is loaded.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, imageSize));
        loadImage(image, product.getImageUrl());

        TextView name = new TextView(context);
        name.setText(product.getName());
        name.setTextColor(Color.BLACK);
        // Long names wrap to at most two lines, so cards in a row stay close in height.
        name.setMaxLines(2);
        addView(name);

        TextView price = new TextView(context);
        price.setText(priceText(product));
        price.setTextColor(Color.DKGRAY);
        addView(price);
    }

    public static String priceText(Product product) {
        Float price = product.getSellingPrice();
        // Formats with two decimals in US style, so 12.5 gives "12.50" with a dot in any locale. A
        // missing price gives an empty string.
        return price == null ? "" : String.format(Locale.US, "%.2f", price);
    }

    /** A text link that acts as a small button, as the product and address rows show them. */
    public static TextView linkButton(Context context, int text, Runnable onClick) {
        TextView button = new TextView(context);
        // The text is a string resource id, not literal text.
        button.setText(text);
        button.setTextColor(context.getResources().getColor(R.color.widget_link, null));
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    public static void loadImage(ImageView image, String url) {
        // A null or empty URL skips loading, so the image keeps only its grey background.
        if (url != null && url.length() > 0) {
            Picasso.get().load(url).into(image);
        }
    }
}
