package com.qualaro.robin.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiClient;
import app.core.model.AppInfo;

import com.cuffsnlashes.R;

/**
 * The profile of the store app chosen in preview mode. The saved app id ("appid") or the chosen
 * app ("query") is looked up, then the user launches that app or logs out back to the preview.
 */
public class ClientProfileActivity extends AppCompatActivity {
    /** The app the preview picked. */
    static AppInfo currentApp;
    /** The app this screen loaded. */
    static AppInfo appInfo;
    TextView nameText, descriptionText;
    Button launchButton, logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_profile);
        String appId = getIntent().getStringExtra("appid");
        if (appId != null) {
            ApiClient.fetchAppInfo(appId, false, new ClientProfileFallbackCallback(this));
        } else {
            // an app id or a search text: the search finds an app by either
            ApiClient.fetchAppInfo(getIntent().getStringExtra("query"), true, new ClientProfileCallback(this));
        }
    }

    final void setupViews() {
        nameText = findViewById(R.id.client_name_textview);
        descriptionText = findViewById(R.id.client_description_textview);
        launchButton = findViewById(R.id.client_launch_button);
        logoutButton = findViewById(R.id.client_logout_button);
        launchButton.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.VISIBLE);
    }

    final void setupListeners() {
        launchButton.setOnClickListener(view -> {
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            splashIntent.putExtra("preview", false);
            startActivity(splashIntent);
        });
        logoutButton.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.client_profile_logout_message)
                .setPositiveButton(R.string.client_profile_logout_text, new LogoutClickListener(this))
                .setNegativeButton(R.string.widget_cancel, new DismissClickListener(this))
                .show());
    }

    final void loadContent() {
        nameText.setText(appInfo.getName());
        descriptionText.setText(appInfo.getDescription());
    }
}
