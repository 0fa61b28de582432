package com.qualaro.robin.activity;

import com.qualaro.widget.other.PopupDialog;

class FinishDialogCallback implements PopupDialog.OnButtonClickListener {
    final ProductDetailsCallback2 parent;

    FinishDialogCallback(ProductDetailsCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick() {
        {
            parent.activity.finish();
        }
    }

    @Override
    public void onNegativeClick() {}
}
