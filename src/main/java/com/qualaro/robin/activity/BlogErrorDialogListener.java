/*
 * Closes the blog list screen when the user confirms the error dialog shown by BlogListCallback;
 * cancelling does nothing.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.MessageDialog;

class BlogErrorDialogListener implements MessageDialog.Listener {

    final BlogListCallback owner;

    BlogErrorDialogListener(BlogListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
