/*
 * After each edit, clamps the typed product quantity to the range from 1 to the model's limit,
 * writes it to quantityModel and refreshes the totals. An empty field stores a null quantity and
 * skips the totals update.
 */
package com.qualaro.robin.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ProductQuantityWatcher implements TextWatcher {
    final ProductDetailsActivity activity;

    ProductQuantityWatcher(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            activity.quantityField.setCursorVisible(true);
            if (activity.quantityField.getText().length() > 0) {
                // With a limit of 5, typing 9 rewrites the field to 5 and typing 0 rewrites it to
                // 1; each setText runs this watcher again, and the value is then in range. Text
                // that parseInt rejects is caught and logged, and the quantity is left unchanged.
                Integer quantity = Integer.parseInt(activity.quantityField.getText().toString());
                if (quantity > activity.quantityModel.getLimit()) {
                    activity.quantityField.setText(String.format(activity.quantityModel.getLimit().toString()));
                    activity.quantityModel.setQuantity(Integer.parseInt(activity.quantityField.getText().toString()));
                } else if (quantity < 1) {
                    activity.quantityField.setText("1");
                    activity.quantityModel.setQuantity(1);
                } else activity.quantityModel.setQuantity(quantity);
                activity.updateTotals();
            } else activity.quantityModel.setQuantity(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
