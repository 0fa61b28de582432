/*
 * Resolves the page from the "page_handle" extra, falling back to "home", through
 * ResponseParser.parsePage. The page's toolbar JSON is handed to the search and cart listeners.
 * Its bottom-bar entries become AHBottomNavigation tabs, or a single tab built from the page when
 * it has none. HomeTabSelectListener gets the toolbar title view and handles switching tabs. Back
 * must be pressed twice within two seconds to leave.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import app.api.ResponseParser;
import app.core.model.BottomBar;
import app.core.model.PageConfig;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The store's landing screen: the pages of the bottom bar as tabs (each a HomeFragment), the
 * toolbar's search and cart buttons, and back twice to leave. Opens the "page_handle" page, or
 * the home page.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Set by the first back press and cleared by HomeResetRunnable after 2000 ms; while it is
     * true, the next press leaves the screen.
     */
    boolean doubleBackPressed = false;
    /**
     * Tab i of the bottom bar is tabItems entry i; after onCreate the list always holds at least
     * one entry.
     */
    List<BottomBar> tabItems = new ArrayList<>();
    Fragment currentFragment;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        String handle = getIntent().getStringExtra("page_handle");
        // A null handle and an empty handle both mean "home".
        PageConfig page = ResponseParser.parsePage(handle == null || handle.isEmpty() ? "home" : handle);
        // A page without a toolbar gets an empty JSONObject, so the listeners never receive null.
        JSONObject toolbar = page.getToolbar() != null ? page.getToolbar() : new JSONObject();
        findViewById(R.id.toolbar_search).setOnClickListener(new SearchClickListener(this, toolbar, this, this));
        findViewById(R.id.toolbar_cart).setOnClickListener(new CartClickListener(this, toolbar, this, this));
        findViewById(R.id.toolbar_account).setOnClickListener(v -> startActivity(new Intent(this, MyAccountActivity.class)));
        // Being offline only raises the dialog; the rest of the setup still runs.
        if (!CustomerIdUtil.isOnline(this)) {
            new AlertDialog.Builder(this).setMessage(R.string.internet_unavailable_message)
                    .setPositiveButton(getString(R.string.home_dialog_ok), new HomeDialogOkListener(this))
                    .setNegativeButton(getString(R.string.home_dialog_cancel), new HomeDialogClickListener(this)).show();
        }
        if (page.getBottomBarItems() != null) {
            tabItems.addAll(page.getBottomBarItems());
        }
        // Fallback tab: for a page with no bar items and a null title, one tab is made for the
        // same handle, titled with app_name.
        if (tabItems.isEmpty()) {
            BottomBar single = new BottomBar();
            single.setPageHandle(handle == null || handle.isEmpty() ? "home" : handle);
            single.setTitle(page.getTitle() == null ? getString(R.string.app_name) : page.getTitle());
            tabItems.add(single);
        }
        AHBottomNavigation bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        for (BottomBar item : tabItems) {
            // Icon resource 0: the tabs are built from their titles alone.
            bottomNavigation.addItem(new AHBottomNavigationItem(item.getTitle(), 0));
        }
        // One tab hides the bar, as in the fallback case; two or more show it.
        bottomNavigation.setVisibility(tabItems.size() > 1 ? View.VISIBLE : View.GONE);
        bottomNavigation.setOnTabSelectedListener(new HomeTabSelectListener(this, (FontTextView) findViewById(R.id.toolbar_title)));
        // Set after the listener is attached, so selecting the first tab can reach
        // HomeTabSelectListener.
        bottomNavigation.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast, and a press at 1500 ms leaves; a press at 2500
        // ms finds the flag already reset and shows the toast again.
        if (doubleBackPressed) {
            super.onBackPressed();
            return;
        }
        doubleBackPressed = true;
        Toast.makeText(this, R.string.home_press_back_again, Toast.LENGTH_SHORT).show();
        // Created on the UI thread, so the reset runs on the main looper.
        new Handler().postDelayed(new HomeResetRunnable(this), 2000);
    }
}
