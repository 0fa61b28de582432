package com.qualaro.widget.other;

import android.app.AlertDialog;

import com.cuffsnlashes.R;

/**
 * An alert. With a listener set before show(), it also has a "Go to cart" button, as after adding
 * to the cart; the listener hears that button and the popup going away.
 */
public class AlertPopup extends PopupDialog {

    public interface Listener {
        void onDismiss();

        void onGoToCart();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void addButtons(AlertDialog.Builder builder) {
        if (listener != null) {
            builder.setNeutralButton(R.string.widget_go_to_cart, (d, which) -> listener.onGoToCart());
        }
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        if (listener != null) listener.onDismiss();
    }
}
