/*
 * Switches the home screen content when a bottom navigation tab is selected. The tab's menu URL
 * from homeActivity.tabItems either opens CartActivity or becomes a new HomeFragment that replaces
 * the content of R.id.home_fragment. In the fragment case, the toolbar title is set to the tab's
 * title.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.core.model.ApiConfig;
import app.ui.HomeFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cuffsnlashes.R;
import com.qualaro.widget.other.FontTextView;

class HomeTabSelectListener implements AHBottomNavigation.OnTabSelectedListener {

    final HomeActivity homeActivity;
    final FontTextView titleView;

    HomeTabSelectListener(HomeActivity homeActivity, FontTextView titleView) {
        this.homeActivity = homeActivity;
        this.titleView = titleView;
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        String menuUrl = homeActivity.tabItems.get(position).getMenuUrl();
        // The cart route opens a separate screen. Returning false reports the selection as not
        // handled, and the title and fragment are left unchanged.
        if (ApiConfig.cartRoute.equals(menuUrl)) {
            homeActivity.startActivity(new Intent(homeActivity, CartActivity.class));
            return false;
        }
        titleView.setText(homeActivity.tabItems.get(position).getTitle());
        homeActivity.currentFragment = HomeFragment.newInstance(menuUrl);
        // A new transaction is stored on the activity and committed at once, and currentFragment
        // tracks the fragment being shown.
        homeActivity.fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
        homeActivity.fragmentTransaction.replace(R.id.home_fragment, homeActivity.currentFragment);
        homeActivity.fragmentTransaction.commit();
        return true;
    }
}
