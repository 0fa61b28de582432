/*
 * Dialog listener for the product details screen that ignores both confirm and cancel, keeping
 * only the activity reference.
 */
package com.qualaro.robin.activity;

import com.qualaro.widget.other.ConfirmDialog;

class ProductDialogListener implements ConfirmDialog.Listener
{
  final ProductDetailsActivity activity;

  ProductDialogListener(ProductDetailsActivity productDetailsActivity)
  {
    this.activity = productDetailsActivity;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onConfirm()
  {
  }
}
