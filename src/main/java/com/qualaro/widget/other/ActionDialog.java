package com.qualaro.widget.other;

/**
 * A popup whose OK confirms an action and whose Cancel (or back) drops it.
 */
public class ActionDialog extends PopupDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPositive() {
        super.onPositive();
        if (listener != null) listener.onConfirm();
    }

    @Override
    protected void onNegative() {
        super.onNegative();
        if (listener != null) listener.onCancel();
    }
}
