/*
 * Lets the user find an app to preview. If an app id is already stored, it jumps straight to
 * ClientProfileActivity; otherwise it sets up a search field whose text changes fetch matching
 * apps through ApiClient. Picking a result makes it the selected app: Shopify apps must then pass
 * a four-box passcode check, and other apps open their profile directly. Both paths write the app
 * id into ApiConfig.appId, ClientProfileActivity.currentApp and the "APP_ID" preference, which is
 * what lets later launches skip the search. Tapping a hidden frame every fifth time toggles
 * developer mode.
 */
package com.qualaro.robin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.AppInfo;
import app.api.ApiClient;
import app.storage.DbHelper;
import app.common.data.storage.PrefsHelper;

import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.widget.other.AlertPopup;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a store name or app id, lists the matching apps and, for Shopify apps, asks for a passcode.
 */
public class PreviewActivity extends AppCompatActivity {
    EditText passcode1Text, passcode2Text, passcode3Text, passcode4Text;
    Button hiddenButton;
    EditText suggestionTextView;
    LinearLayout passcodeLayout;
    LinearLayout searchBar;
    /**
     * Taps on the hidden frame; never reset, so the preference flips at 5, 10, 15 taps and so on.
     */
    int tapCount;
    EditText searchEditText;
    SearchView searchView;
    DbHelper sessionHelper;
    ListView searchList;
    ArrayAdapter suggestionAdapter;
    FrameLayout hiddenFrame;
    /**
     * Search results; openApp reads the tapped suggestion from here by its index.
     */
    List<AppInfo> apps = new ArrayList<>();
    /**
     * Set by openApp; checkPasscode does nothing while it is null.
     */
    AppInfo selectedApp = null;
    String query;
    RelativeLayout searchViewContainer;
    String appId;

    /**
     * Swaps the search bar for the four passcode boxes, focuses the first box and asks for the
     * keyboard. The boxes are looked up only here, so they stay null until a Shopify app has been
     * picked.
     */
    private void setupPasscode() {
        suggestionTextView.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        passcodeLayout = findViewById(R.id.passcode_layout);
        passcodeLayout.setVisibility(View.VISIBLE);
        passcode1Text = findViewById(R.id.passcode1_textview);
        passcode2Text = findViewById(R.id.passcode2_textview);
        passcode3Text = findViewById(R.id.passcode3_textview);
        passcode4Text = findViewById(R.id.passcode4_textview);
        // setShowSoftInputOnFocus exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            passcode1Text.setShowSoftInputOnFocus(true);
            passcode2Text.setShowSoftInputOnFocus(true);
            passcode3Text.setShowSoftInputOnFocus(true);
            passcode4Text.setShowSoftInputOnFocus(true);
        }
        passcode1Text.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(passcode1Text, InputMethodManager.SHOW_IMPLICIT);
        // One key listener is shared by all four boxes, and only the fourth box gets the editor
        // action listener.
        PreviewOtpKeyListener otpKeyListener = new PreviewOtpKeyListener(this);
        PreviewEditorActionListener editorActionListener = new PreviewEditorActionListener(this);
        passcode4Text.setOnEditorActionListener(editorActionListener);
        passcode1Text.setOnKeyListener(otpKeyListener);
        passcode2Text.setOnKeyListener(otpKeyListener);
        passcode3Text.setOnKeyListener(otpKeyListener);
        passcode4Text.setOnKeyListener(otpKeyListener);
    }

    /**
     * Binds the search widgets and their listeners. It relies on searchList already being set,
     * which onCreate does before calling it. Any exception is printed and leaves the remaining
     * setup undone.
     */
    private void setupSearch() {

        try {
            searchEditText = findViewById(R.id.search_edit_txt);
            searchView = findViewById(R.id.searchview);
            suggestionTextView = findViewById(R.id.suggestion_product_textview);
            searchBar = findViewById(R.id.linearlayout_searchbar);
            hiddenButton = findViewById(R.id.button_hidden);
            hiddenFrame = findViewById(R.id.hidden_frame);
            // Developer mode is read into AppConfig once here; the hidden-frame toggle below
            // writes only the preference and does not update this field.
            AppConfig.developerMode = PrefsHelper.getBoolean("developer_mode_enabled");
            searchView.setQueryHint(getResources().getString(R.string.store_name_hint_text));
            searchEditText.setFocusable(true);

            searchList.setOnItemClickListener(new PreviewItemClickListener(this));
            hiddenFrame.setOnClickListener(view -> {
                tapCount++;
                // Example: the 5th tap turns the flag on if it was off, the 10th turns it back
                // off; taps 6 to 9 change nothing.
                if (tapCount % 5 == 0) {
                    if (PrefsHelper.getBoolean("developer_mode_enabled")) {
                        PrefsHelper.putBoolean("developer_mode_enabled", false);
                        Toast.makeText(PreviewActivity.this, getResources().getString(R.string.dev_mode_disabled_text), Toast.LENGTH_SHORT).show();
                    } else {
                        PrefsHelper.putBoolean("developer_mode_enabled", true);
                        Toast.makeText(PreviewActivity.this, getResources().getString(R.string.dev_mode_enabled_text), Toast.LENGTH_SHORT).show();
                    }
                }

            });
            searchEditText.addTextChangedListener(new PreviewTextWatcher(this));
            // Tapping the bar focuses the text field, asks for the keyboard and shows the results
            // container that onCreate hid.
            searchBar.setOnClickListener(view -> {
                searchEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                searchViewContainer.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(true);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the four boxes into one pin and compares it only when an app is selected and the
     * pin has exactly 4 characters. A wrong pin does nothing.
     */
    final void checkPasscode() {
        // Example: boxes holding "1", "2", "3" and "4" give "1234"; an empty box or a box with two
        // characters changes the length and skips the check.
        String pin = passcode1Text.getText().toString() + passcode2Text.getText().toString() + passcode3Text.getText().toString() + passcode4Text.getText().toString();
        if (selectedApp != null && pin.length() == 4) {
            if (selectedApp.getPasscode().equals(pin)) {
                if (passcodeLayout != null) {
                    passcodeLayout.setVisibility(View.GONE);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(passcode4Text, InputMethodManager.SHOW_IMPLICIT);
                // On a match the app becomes current in ClientProfileActivity and ApiConfig before
                // navigate runs, and navigate needs ApiConfig.appId longer than 1 character to
                // proceed.
                ClientProfileActivity.currentApp = selectedApp;
                appId = ClientProfileActivity.currentApp.getAppId();
                ApiConfig.appId = appId;
                // An empty query with splashScreen false takes navigate's branch that opens
                // ClientProfileActivity in a cleared task.
                navigate("", false);
                // Stored after navigating; onCreate reads this key on later launches to skip the
                // search.
                PrefsHelper.putString("APP_ID", selectedApp.getAppId());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open results container, then turns the passcode panel back into an
        // emptied search bar, and only then leaves. If a view is still null, such as
        // passcodeLayout before setupPasscode, the exception path leaves the screen instead.
        try{
            if (searchViewContainer.getVisibility() == View.VISIBLE) {
                searchViewContainer.setVisibility(View.GONE);
            } else if (passcodeLayout.getVisibility() == View.VISIBLE) {
                passcodeLayout.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                // Clearing the text also triggers PreviewTextWatcher, and fetchApps sends nothing
                // for an empty query.
                searchEditText.setText("");
            } else {
                super.onBackPressed();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        searchViewContainer = findViewById(R.id.searchview_container);
        searchBar = findViewById(R.id.linearlayout_searchbar);
        LinearLayout appidLayout = findViewById(R.id.linearlayout_appid);
        searchEditText = findViewById(R.id.search_edit_txt);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        searchViewContainer.setVisibility(View.GONE);
        searchList = findViewById(R.id.srch_list);
        sessionHelper = new DbHelper(this);
        try {
            // Offline: shows a warning and returns before setupSearch, so the search gets no
            // listeners on this launch.
            if (!CustomerIdUtil.isOnline(this)) {
                AlertPopup alertPopup = new AlertPopup();
                alertPopup.show(this,getResources().getString(R.string.popup_title_warning),getResources().getString(R.string.internet_unavailable_message),true);
                return;
            }
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appidLayout.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        // A stored "APP_ID" skips the search: ClientProfileActivity gets it under "appid" and this
        // activity finishes, so it is not left on the back stack.
        String appId = PrefsHelper.getString("APP_ID", "");
        if (!appId.equalsIgnoreCase("")) {
            Intent myAppsIntent = new Intent(PreviewActivity.this, ClientProfileActivity.class);
            myAppsIntent.putExtra("appid", appId);
            startActivity(myAppsIntent);
            finish();
        } else {
            setupSearch();
        }
    }

    /**
     * Acts on a tapped suggestion index. For a Shopify app it only shows the passcode boxes and
     * defers the app id writes to checkPasscode; any other app becomes current and opens
     * immediately.
     */
    private void openApp(int index) {
        String term = apps.get(index).toString();
        if (apps.size() > index) {
            searchViewContainer.setVisibility(View.GONE);
            selectedApp = apps.get(index);
            ApiConfig.platform = selectedApp.getPlatform();
            // Case-insensitive comparison, so "shopify" or "SHOPIFY" also asks for the passcode;
            // ApiConfig.platform is set first in every case.
            if (selectedApp.getPlatform().toLowerCase().equals("Shopify".toLowerCase())) {
                setupPasscode();
            } else {
                // PreviewProfileRunnable runs 300 ms later on this thread's looper, independent of
                // the profile activity started below.
                new Handler().postDelayed(new PreviewProfileRunnable(this, term), 300);
                ClientProfileActivity.currentApp = selectedApp;
                appId = ClientProfileActivity.currentApp.getAppId();
                Log.e("app_id", "is" + appId);
                ApiConfig.appId = appId;
                PrefsHelper.putString("APP_ID", selectedApp.getAppId());
                Intent profileIntent = new Intent(PreviewActivity.this, ClientProfileActivity.class);
                profileIntent.putExtra("query", query);
                // Both putExtra calls use the key "query", so the second replaces the first and
                // the intent carries the app id.
                profileIntent.putExtra("query", appId);
                startActivity(profileIntent);

            }
        } else {
            // Keeps the first word of the lower-cased text before "(", e.g. "Blue Shop (web)"
            // gives "blue".
            navigate(term.split("\\(")[0].trim().toLowerCase().split(" ")[0], false);
        }
    }

    /** The suggestions for the text typed in the search field (PreviewTextWatcher). */
    final void showSuggestions(String query) {
        fetchApps(query);
    }

    /** A picked suggestion (PreviewItemClickListener, outside developer mode). */
    final void openSuggestion(int position) {
        openApp(position);
    }

    /**
     * An empty query sends no request. Results go to PreviewSearchCallback.
     */
    private void fetchApps(String query) {
        if (query.length() < 1) {
            return;
        }
        query = Uri.encode(query); // AppInfoTask appends it as it is
        // The encoded form is also handed to PreviewSearchCallback, so it sees "blue%20shop"
        // rather than "blue shop".
        ApiClient.fetchAppInfo(query, true, new PreviewSearchCallback(this, query));
    }

    /**
     * A non-empty query opens ClientProfileActivity with it. Otherwise, an app id longer than 1
     * character opens either the splash screen or the profile in a fresh task. Anything else shows
     * a popup asking for a valid app id.
     */
    final void navigate(String query, boolean splashScreen) {
        if (query.length() > 0) {
            Intent intent = new Intent(this, ClientProfileActivity.class);
            intent.putExtra("query", query);
            startActivity(intent);
        } else if (ApiConfig.appId.length() > 1) {
            if (splashScreen) {
                Intent splashIntent = new Intent(this, SplashScreenActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                splashIntent.putExtra("preview", false);
                startActivity(splashIntent);
            } else {
                // With no current app, nothing happens and no message is shown.
                if (ClientProfileActivity.currentApp == null) {
                    return;
                }
                Intent intent = new Intent(this, ClientProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Uses the appId field, which checkPasscode sets just before calling here.
                intent.putExtra("query", appId);
                startActivity(intent);
            }
        } else {
            AlertPopup alertPopup = new AlertPopup();
            alertPopup.show(this, getResources().getString(R.string.title_message_text), getResources().getString(R.string.valid_appid_text));
        }
    }
}
