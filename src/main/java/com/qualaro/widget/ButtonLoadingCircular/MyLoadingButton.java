/*
 * Builds three overlaid children centred in the frame: the label, an indeterminate progress circle
 * and one icon view shared by the done and error states. show makes one of them visible and fades
 * it in; showingError records whether the icon holds the error image, so setErrorImage can swap it
 * while showing. show clears that flag and showErrorButton sets it afterwards. Taps are filtered
 * by the label's visibility, and each alias method forwards to a single setter or state method.
 */
package com.qualaro.widget.ButtonLoadingCircular;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that shows its label, a loading circle, a done icon or an error icon. Its background is
 * a GradientDrawable, so callers can recolour it. A tap reaches the listener only while the label
 * shows. The login and register screens name the same states differently; both sets are here.
 */
public class MyLoadingButton extends FrameLayout {

    public interface ButtonClickListener {
        void onButtonClick();
    }

    private final TextView label;
    private final ProgressBar progress;
    private final ImageView icon;
    private Drawable doneImage;
    private Drawable errorImage;
    private boolean showingError;
    private int animationDuration;
    private ButtonClickListener listener;

    public MyLoadingButton(Context context) {
        this(context, null);
    }

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A GradientDrawable background from the layout is kept; any other background, or none,
        // becomes a dark grey shape with 4dp corners.
        if (!(getBackground() instanceof GradientDrawable)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(4 * density);
            shape.setColor(Color.DKGRAY);
            setBackground(shape);
        }
        // Sizes are in dp times density; at density 2.0 the padding is 24 px and the circle and
        // icon 56 px.
        int pad = (int) (12 * density);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setPadding(pad, pad, pad, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int size = (int) (28 * density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        // Only taps while the label shows reach the listener, so taps during loading, done or
        // error do nothing.
        setOnClickListener(v -> {
            if (label.getVisibility() == VISIBLE && listener != null) listener.onButtonClick();
        });
        // animationDuration is still 0 here, so the first label state appears at once.
        showNormalButton();
    }

    public void setMyButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /** How long, in ms, each state takes to fade in. */
    public MyLoadingButton setAnimationDuration(int duration) {
        animationDuration = duration;
        return this;
    }

    public MyLoadingButton setDoneImage(Drawable image) {
        doneImage = image;
        return this;
    }

    public MyLoadingButton setSuccessIcon(Drawable image) {
        return setDoneImage(image);
    }

    /** Also replaces the icon of an error state already showing. */
    public MyLoadingButton setErrorImage(Drawable image) {
        errorImage = image;
        if (showingError) icon.setImageDrawable(image);
        return this;
    }

    public MyLoadingButton setFailureIcon(Drawable image) {
        return setErrorImage(image);
    }

    public MyLoadingButton setButtonLabel(String text) {
        label.setText(text);
        return this;
    }

    public MyLoadingButton setText(String text) {
        return setButtonLabel(text);
    }

    public MyLoadingButton setButtonLabelColor(int color) {
        label.setTextColor(color);
        return this;
    }

    public MyLoadingButton setButtonTextColor(int color) {
        return setButtonLabelColor(color);
    }

    /** Colours the loading circle; callers pass a colour resource, the background keeps its own colour. */
    public MyLoadingButton setButtonColor(int colorRes) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorRes)));
        return this;
    }

    public MyLoadingButton setButtonBackgroundColor(int colorRes) {
        return setButtonColor(colorRes);
    }

    public void showNormalButton() {
        show(label, null);
    }

    public void stopLoading() {
        showNormalButton();
    }

    public void cancelLoading() {
        showNormalButton();
    }

    public void resetState() {
        showNormalButton();
    }

    public void showLoadingButton() {
        show(progress, null);
    }

    public void showLoading() {
        showLoadingButton();
    }

    public void showErrorButton() {
        show(icon, errorImage);
        // Set after show, because show clears the flag on every state change.
        showingError = true;
    }

    public void startLoading() {
        showErrorButton();
    }

    public void stopAnimation() {
        show(icon, doneImage);
    }

    public void showSuccess() {
        stopAnimation();
    }

    private void show(View view, Drawable image) {
        showingError = false;
        // The label and loading states pass null, which clears the icon image.
        icon.setImageDrawable(image);
        // The label goes INVISIBLE rather than GONE, so it keeps its height and the button does
        // not shrink while the circle or icon shows.
        label.setVisibility(view == label ? VISIBLE : INVISIBLE);
        progress.setVisibility(view == progress ? VISIBLE : GONE);
        icon.setVisibility(view == icon ? VISIBLE : GONE);
        // Only the newly shown view fades, from 0 to 1 over animationDuration.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(animationDuration);
    }
}
