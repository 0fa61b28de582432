/*
 * Collects sign-up fields and registers an account according to ApiConfig.platform. For "Shopify"
 * it validates the form and calls AccountApi.register with a RegisterCallback; for "StoreHippo" it
 * posts the fields as JSON to the base URL's /v1/register with a RegisterResponseCallback; any
 * other platform gets only a toast. The "guestcheckout" intent extra hides the name, password and
 * login views and fills the password with a random 10-character string. Colours, logo and button
 * styling come from ApiConfig values.
 */
package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.core.model.ApiConfig;
import app.api.ApiClient;
import app.common.data.api.AccountApi;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.cuffsnlashes.R;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.LanguageUtil;
import com.qualaro.widget.ButtonLoadingCircular.MyLoadingButton;
import com.qualaro.widget.other.FontTextView;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the registration form. For guest checkout the login link, the name fields and the
 * password field are hidden and a random password is used.
 */
public class RegisterActivity extends LocalizationActivity implements MyLoadingButton.ButtonClickListener {
    FontTextView loginTextView;
    FontTextView alreadyAccountTextView;
    AlertDialog progressDialog;
    MyLoadingButton registerButton;
    EditText firstNameEditText, phoneEditText, lastNameEditText, emailEditText, passwordEditText;
    LinearLayout rootLayout;
    /**
     * Set to "" in onCreate when the intent has no "source" extra, so it is not null after
     * onCreate.
     */
    String source = "";
    /**
     * When true, the Shopify check passes without names or a password.
     */
    Boolean guestCheckout = false;

    /**
     * Starts the button spinner, then 2 seconds later replaces the failure icon with a transparent
     * drawable before calling stopLoading.
     */
    final void showRegisterLoading() {
        registerButton.startLoading();
        new Handler().postDelayed(() -> {
            registerButton.setFailureIcon(getDrawable(R.color.transparent));
            registerButton.stopLoading();
        }, 2000);
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; exceptions are printed.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the button's GradientDrawable background with ApiConfig.buttonColor; a parse error or
     * a background of another type is printed and skipped, and the listener and icons are still
     * set.
     */
    private void setupRegisterButton() {
        try {
            GradientDrawable buttoncolor = (GradientDrawable) registerButton.getBackground();
            buttoncolor.setColor(Color.parseColor(ApiConfig.buttonColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerButton.setMyButtonClickListener(this);
        registerButton.setAnimationDuration(300)
                .setSuccessIcon(getDrawable(R.drawable.request_success))
                .setFailureIcon(getDrawable(R.drawable.request_failure))
                .setText(getResources().getString(R.string.register_button_title))
                .setButtonTextColor(Color.WHITE)
                .setButtonBackgroundColor(R.color.white);

    }

    /**
     * Loads ApiConfig.logoUrl only when it is non-empty, falls back to ic_splash on error, and
     * reports to ImageLoadCallback.
     */
    private void loadStoreLogo() {
        try {
            if (ApiConfig.logoUrl.length() > 0) {
                ImageView logoImageView = findViewById(R.id.store_logo);
                ImageLoader.with(this).load(ApiConfig.logoUrl).error(R.drawable.ic_splash).into(logoImageView, new ImageLoadCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate calls this last, so accentColor overrides the buttonColor tint applied twice before
     * it.
     */
    private void applyButtonColor() {
        try {
            GradientDrawable buttoncolor = (GradientDrawable) registerButton.getBackground();
            buttoncolor.setColor(Color.parseColor(ApiConfig.accentColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the non-cancelable progress dialog, then builds the JSON body. A failing put is
     * printed, and the request still goes out with the fields added up to that point.
     */
    private void submitRegistration() {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("email", emailEditText.getText().toString());
            params.put("password", passwordEditText.getText().toString());
            params.put("appid", ApiConfig.appId);
            params.put("first_name", firstNameEditText.getText().toString());
            params.put("last_name", lastNameEditText.getText().toString());
            params.put("phone", phoneEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiConfig.baseUrl + "/v1/register";
        ApiClient.fetchJsonWithParams(url, params, new RegisterResponseCallback(this));
    }

    /**
     * Non-cancelable, so back and outside taps do not close it; dismissProgress is what closes it.
     */
    private void showProgressDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View progressLayout = inflater.inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            alert.setView(progressLayout);
            alert.setCancelable(false);
            progressDialog = alert.create();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        // setLanguage runs before super.onCreate and before the layout is inflated.
        setLanguage(LanguageUtil.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        firstNameEditText = findViewById(R.id.user_first_name);
        lastNameEditText = findViewById(R.id.user_last_name);
        emailEditText = findViewById(R.id.email_edittext);
        passwordEditText = findViewById(R.id.user_password);
        phoneEditText = findViewById(R.id.user_phonenumber);
        loginTextView = findViewById(R.id.login_textview);
        alreadyAccountTextView = findViewById(R.id.already_account_text);
        rootLayout = findViewById(R.id.linear);
        registerButton = findViewById(R.id.register_button);
        setupRegisterButton();
        AnalyticsTracker.trackScreen(getResources().getString(R.string.screen_register));
        loginTextView.setTextColor(Color.parseColor(ApiConfig.accentColor));
        // A tap anywhere on the root layout opens LoginActivity with an empty source and finishes
        // this screen.
        rootLayout.setOnClickListener(v -> {
            Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
            loginIntent.putExtra("source", "");
            startActivity(loginIntent);
            finish();
        });
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        guestCheckout = intent.getBooleanExtra("guestcheckout", false);
        if (source == null) {
            source = "";
        }
        if (guestCheckout) {
            loginTextView.setVisibility(View.GONE);
            alreadyAccountTextView.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.GONE);
            firstNameEditText.setVisibility(View.GONE);
            lastNameEditText.setVisibility(View.GONE);
            // Guest accounts get a random password.
            String password = generateRandomString(10);
            // The hidden field holds the generated password, so onButtonClick reads it like a
            // typed one.
            passwordEditText.setText(password);
            registerButton.setText(getResources().getString(R.string.proceed_text));
            CustomerIdUtil.setToolbarTitle(this, getResources().getString(R.string.title_guest_checkout));
        } else {
            loginTextView.setVisibility(View.VISIBLE);
            alreadyAccountTextView.setVisibility(View.VISIBLE);
            lastNameEditText.setVisibility(View.VISIBLE);
            firstNameEditText.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            registerButton.setText(getResources().getString(R.string.register_text));
            CustomerIdUtil.setToolbarTitle(this, getResources().getString(R.string.title_activity_register));
        }
        // Repeats the buttonColor tint from setupRegisterButton; a failure here is ignored without
        // printing.
        try {
            GradientDrawable buttoncolor = (GradientDrawable) registerButton.getBackground();
            buttoncolor.setColor(Color.parseColor(ApiConfig.buttonColor));
        } catch (Exception e) {

        }
        loadStoreLogo();
        applyButtonColor();
    }

    /**
     * Validates the form and, if it's valid, registers the account through the store's platform.
     */
    @Override
    public void onButtonClick() {
        // Exact, case-sensitive platform match, unlike the lower-cased check in
        // PreviewActivity.openApp.
        if (ApiConfig.platform.equals("Shopify")) {
            boolean allOk = true;
            String firstName = firstNameEditText.getText().toString();
            String lastName = lastNameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            // Guest checkout bypasses the name and password requirement, but the email is
            // validated in both cases.
            if ((firstName.length() > 0 && lastName.length() > 0 && password.length() > 0) || guestCheckout) {
                if (CustomerIdUtil.isValidEmail(email)) {
                    registerAccount(firstName, lastName, email, password);
                } else {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.invalid_email_message), Toast.LENGTH_LONG);
                    toast.show();
                    allOk = false;
                }
            } else {
                // Reports only the first empty field in the order first name, last name, email,
                // password; e.g. an empty email and password show only the email message.
                if (firstName.isEmpty()) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.enter_your_first_name_message), Toast.LENGTH_LONG);
                    toast.show();
                } else if (lastName.isEmpty()) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.enter_your_last_name_message), Toast.LENGTH_LONG);
                    toast.show();
                } else if (email.isEmpty()) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.enter_your_email_message), Toast.LENGTH_LONG);
                    toast.show();
                } else if (password.isEmpty()) {
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.enter_your_password_message), Toast.LENGTH_LONG);
                    toast.show();
                }
                allOk = false;
            }
            // The button is reset only on a validation failure; a valid form leaves it to
            // registerAccount's showLoading.
            if (!allOk) {
                registerButton.resetState();
            }
        } else if (ApiConfig.platform.equals("StoreHippo")) {
            // StoreHippo needs email, password, first name and last name non-empty; the phone is
            // optional and the email format is not checked.
            if (!emailEditText.getText().toString().equalsIgnoreCase("") && !passwordEditText.getText().toString().equalsIgnoreCase("") && !firstNameEditText.getText().toString().equalsIgnoreCase("") && !lastNameEditText.getText().toString().equalsIgnoreCase("")) {
                submitRegistration();
            } else {
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.enter_all_fields_text), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.invalid_email_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates an account and shows a loading animation on the button.
     */
    private void registerAccount(String firstName, String lastName, String email, String
            password) {
        registerButton.showLoading();
        // The email and password are also handed to RegisterCallback.
        AccountApi.register(firstName, lastName, email, password, new RegisterCallback(this, email, password));
    }

    /**
     * Random string generation for password when guest checkout is enabled
     *
     * @return random string
     */
    public String generateRandomString(int length) {
        // 62 symbols: 26 upper-case letters, 26 lower-case letters and 10 digits. nextInt(62)
        // picks each with equal chance, so 10 characters give 62^10 possible strings.
        String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        char[] chars = AB.toCharArray();
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            char c = chars[random.nextInt(chars.length)];
            builder.append(c);
        }
        return builder.toString();
    }
}
