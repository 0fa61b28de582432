/*
 * Toolbar navigation handler that triggers back handling on the given AppCompatActivity for each
 * click.
 */
package com.qualaro.robin.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final FilterActivity filterActivity;
    final AppCompatActivity activity;

    ToolbarBackClickListener(FilterActivity filterActivity, AppCompatActivity appCompatActivity) {
        this.filterActivity = filterActivity;
        this.activity = appCompatActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
