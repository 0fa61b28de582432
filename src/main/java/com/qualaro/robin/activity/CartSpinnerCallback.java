/*
 * Fills the cart activity's option spinner from a list of strings returned to this callback. It
 * makes the options area visible, replaces the contents of activity.options with the list and
 * binds a new ArrayAdapter; errors are only logged.
 */
package com.qualaro.robin.activity;

import android.view.View;

import app.api.ResultCallback;

import java.util.List;

class CartSpinnerCallback implements ResultCallback<List<String>> {

    final CartActivity activity;

    CartSpinnerCallback(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onSuccess(List<String> list) {
        activity.optionsLayout.setVisibility(View.VISIBLE);
        // Clearing and refilling keeps activity.options in the same order as the adapter, because
        // CartSpinnerSelectionListener looks up the chosen option by spinner position.
        activity.options.clear();
        activity.options.addAll(list);
        android.widget.ArrayAdapter arrayadapter = new android.widget.ArrayAdapter(activity, android.R.layout.simple_spinner_item, list);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.optionsSpinner.setAdapter(arrayadapter);
        activity.optionsSpinner.setSelection(0);
        arrayadapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String s) {
        android.util.Log.d("Error", s);
    }
}
