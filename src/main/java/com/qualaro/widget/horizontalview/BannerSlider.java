/*
 * Holds one horizontal LinearLayout row inside the scroll view; setImages rebuilds that row with
 * one tappable image a banner, and each tap reports its index. The listener is read at tap time,
 * so it may be set before or after the images.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualaro.widget.other.ProductCard;

import java.util.List;

/**
 * A row of screen-wide banner images that the user slides through. A tap reports the banner's
 * position, which indexes the caller's list of links.
 */
public class BannerSlider extends HorizontalScrollView {

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    private final LinearLayout row;
    private OnBannerClickListener listener;

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /** One image a banner, described by its title. */
    public void setImages(List<String> imageUrls, List<String> titles) {
        // Clearing first makes each call replace the banners rather than add to them.
        row.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        // titles needs an entry for each URL, since titles.get(i) is read for every index.
        for (int i = 0; i < imageUrls.size(); i++) {
            // The loop index is copied to a final local so each click lambda keeps its own
            // position.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(titles.get(i));
            ProductCard.loadImage(image, imageUrls.get(i));
            image.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(v, position);
            });
            // Each banner is screen width by half that, e.g. 1080 by 540 px.
            row.addView(image, new LinearLayout.LayoutParams(width, width / 2));
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
