/*
 * Login screen that builds a themed form, checks the email and password, and signs the user in by
 * one of two paths chosen by ApiConfig.platform. On Shopify it runs a login with a loading-button
 * animation; otherwise it posts JSON to baseUrl plus /v1/login behind a progress dialog that
 * cannot be cancelled. The source intent extra decides whether the register and guest buttons or
 * the new-user link are shown, and it is passed on to the account page. Results go to
 * LoginResponseHandler and LoginJsonCallback, which can call back into dismissProgressDialog and
 * resetLoginButton.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.ShopifyApi;
import app.storage.DbHelper;
import app.shop.data.storage.PrefsStore;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.Order;

import com.cuffsnlashes.R;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.LanguageUtil;
import com.qualaro.utils.Navigator;
import com.qualaro.widget.ButtonLoadingCircular.MyLoadingButton;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends com.akexorcist.localizationactivity.ui.LocalizationActivity implements MyLoadingButton.ButtonClickListener {

    EditText emailField;
    EditText passwordField;
    FontButton registerButton;
    FontButton guestButton;
    FontTextView forgotPasswordText;
    FontTextView newUserTextView;
    FontTextView newUserLabel;
    FontTextView guestUserTextView;
    LinearLayout formLayout;
    LinearLayout contentLayout;
    FontTextView havingTroubleText;
    RelativeLayout rootLayout;
    MyLoadingButton loginButton;
    DbHelper authHelper;
    /**
     * Where the screen was opened from; only "cart" changes the layout, and the value is forwarded
     * to every account-page navigation.
     */
    String source = "";

    /**
     * Created by showProgressDialog on the non-Shopify path; dismissProgressDialog checks it for
     * null, so dismissing before any login attempt does nothing.
     */
    AlertDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Back closes only this activity and sets no result.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate and setContentView, so the layout below is
        // inflated after it is set.
        setLanguage(LanguageUtil.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailField = findViewById(R.id.email_edittext);
        passwordField = findViewById(R.id.user_password);
        registerButton = findViewById(R.id.reg_button);
        guestButton = findViewById(R.id.guest_button);
        forgotPasswordText = findViewById(R.id.forgot_password_text);
        newUserTextView = findViewById(R.id.newuser_textview);
        newUserLabel = findViewById(R.id.new_user);
        guestUserTextView = findViewById(R.id.guest_user_textview);
        formLayout = findViewById(R.id.linear);
        contentLayout = findViewById(R.id.linear_layout);
        havingTroubleText = findViewById(R.id.having_trouble_text);
        rootLayout = findViewById(R.id.root_login_layout);
        loginButton = findViewById(R.id.login_button);
        // setupLoginButton uses loginButton, so it has to run after the findViewById calls above.
        setupLoginButton();

        source = getIntent().getStringExtra("source");
        authHelper = new DbHelper(this);
        // Links take the configured link color, and the two outlined buttons take the theme color.
        newUserTextView.setTextColor(Color.parseColor(ApiConfig.linkColor));
        forgotPasswordText.setTextColor(Color.parseColor(ApiConfig.linkColor));
        registerButton.setTextColor(Color.parseColor(ApiConfig.themeColor));
        guestButton.setTextColor(Color.parseColor(ApiConfig.themeColor));
        // One drawable with a 3-pixel theme-colored stroke is set as the background of both the
        // guest and register buttons, so they share the same instance.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(3, Color.parseColor(ApiConfig.themeColor));
        guestButton.setBackground(gradientDrawable);
        registerButton.setBackground(gradientDrawable);

        AnalyticsTracker.trackScreen(getResources().getString(R.string.screen_login));

        // Password reset and the trouble hint are shown only on Shopify, which matches the
        // Shopify-only branch in attemptLogin.
        if (!ApiConfig.platform.equals("Shopify")) {
            forgotPasswordText.setVisibility(View.GONE);
            havingTroubleText.setVisibility(View.GONE);
        } else {
            forgotPasswordText.setVisibility(View.VISIBLE);
            havingTroubleText.setVisibility(View.VISIBLE);
        }
        // The reset screen gets an empty source, and this screen finishes, so back does not return
        // to it.
        forgotPasswordText.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
            intent.putExtra("source", "");
            startActivity(intent);
            finish();
        });

        // Coming from the cart with guest checkout enabled swaps the new-user link for the
        // register and guest buttons and keeps the keyboard hidden; any other source shows the
        // link instead.
        if (source.equalsIgnoreCase("cart") && AppConfig.guestCheckoutEnabled) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            registerButton.setVisibility(View.VISIBLE);
            guestButton.setVisibility(View.VISIBLE);
            newUserTextView.setVisibility(View.GONE);
            newUserLabel.setVisibility(View.GONE);
        } else {
            registerButton.setVisibility(View.GONE);
            guestButton.setVisibility(View.GONE);
            newUserTextView.setVisibility(View.VISIBLE);
            newUserLabel.setVisibility(View.VISIBLE);
        }
        // A stored customer email is prefilled and focus moves to the password field; any
        // exception from the preference store is only logged.
        try {
            if (PrefsStore.getString("CustomerEmailPrefs").length() > 0) {
                emailField.setText(PrefsStore.getString("CustomerEmailPrefs"));
                passwordField.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyboard action on the password field is handled by LoginEditorActionListener.
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // If the saved order already has a non-empty checkout URL, checkout opens and this screen
        // stays; otherwise the account page opens with the third flag true and this screen
        // finishes.
        guestButton.setOnClickListener(v -> {
            Order order = AppConfig.getOrder();
            if (order != null && order.checkoutUrl != null && order.checkoutUrl.length() > 0) {
                Navigator.openCheckout(order, this);
            } else {
                Navigator.openAccountPage(this, false, true, source);
                finish();
            }
        });

        // Tapping the form layout opens the account page with both flags false; the new-user link
        // and the register button below pass true for the first flag instead.
        formLayout.setOnClickListener(v -> {
            Navigator.openAccountPage(this, false, false, source);
            finish();

        });
        newUserTextView.setOnClickListener(v -> {
            Navigator.openAccountPage(this, true, false, source);
            finish();
        });
        registerButton.setOnClickListener((view) -> {
            Navigator.openAccountPage(this, true, false, source);
            finish();
        });
        loadStoreLogo();

        CustomerIdUtil.setScreenTitle(LoginActivity.this, getResources().getString(R.string.title_activity_login));

    }

    /**
     * Skips the dismiss when no dialog exists or it is already hidden, and only logs any exception
     * the dismiss throws.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The tint has its own try, so a background that is not a GradientDrawable only skips the tint
     * and the click listener is still registered below.
     */
    private void setupLoginButton() {
        try {
            ((GradientDrawable) loginButton.getBackground()).setColor(Color.parseColor(ApiConfig.themeColor));
        } catch (Exception e) {

        }
        try {

            // Registering this activity routes taps to onButtonClick; the chain sets a 300 ms
            // animation, the done and error icons, and a white label.
            loginButton.setMyButtonClickListener(this);
            loginButton.setAnimationDuration(300)
                    .setDoneImage(getDrawable(R.drawable.request_success))
                    .setErrorImage(getDrawable(R.drawable.request_failure))
                    .setButtonLabel(getResources().getString(R.string.login_button_title))
                    .setButtonLabelColor(Color.WHITE)
                    .setButtonColor(R.color.white);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The logo loads only when logoUrl is non-empty; a failed load falls back to ic_splash, and
     * LoginImageCallback receives the load result.
     */
    private void loadStoreLogo() {

        try {
            if (ApiConfig.logoUrl.length() > 0) {
                ImageView imageView = findViewById(R.id.store_logo);
                ImageLoader.with(this)
                        .load(ApiConfig.logoUrl)
                        .error(R.drawable.ic_splash)
                        .into(imageView, new LoginImageCallback(this));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from validateInput after every field check has passed; the platform string
     * picks the login path.
     */
    private void attemptLogin() {
        try {
            String password = passwordField.getText().toString();

            String email = emailField.getText().toString();
            if (email != null && password != null) {
                if (ApiConfig.platform.equals("Shopify")) {
                    loginShopify();
                } else {
                    loginWithEmail();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The loading animation starts before the request; its outcome goes to LoginResponseHandler.
     */
    private void loginShopify() {
        try {
            loginButton.showLoadingButton();

            ShopifyApi.login(emailField.getText().toString(), passwordField.getText().toString(), new LoginResponseHandler(this));

        } catch (
                Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The progress dialog is shown before the body is built; if a put fails, the request still
     * goes out with the fields already added, and the same params object is handed to
     * LoginJsonCallback.
     */
    private void loginWithEmail() {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("email", emailField.getText().toString());
            params.put("password", passwordField.getText().toString());
            params.put("appid", ApiConfig.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/login", params, new LoginJsonCallback(this, params));
    }

    /**
     * Because the dialog cannot be cancelled, back does not close it; it stays up until
     * dismissProgressDialog runs.
     */
    private void showProgressDialog() {
        try {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(dialogLayout);
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: empty email, then empty password, then email format, each showing a
     * long toast and returning false. For example, an empty email with any password shows only the
     * email message. Only a fully valid form calls attemptLogin and returns true.
     */
    final boolean validateInput() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        if (email.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.enter_your_email_message), Toast.LENGTH_LONG).show();
            return false;
        } else if (password.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.enter_your_password_message), Toast.LENGTH_LONG).show();
            return false;
        }
        if (CustomerIdUtil.isValidEmail(email)) {
            attemptLogin();
            return true;
        } else {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.invalid_email_message), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Shows the error state, then 2000 ms later, on the looper of the calling thread, clears the
     * error icon to transparent and restores the normal button for another attempt.
     */
    final void resetLoginButton() {
        loginButton.showErrorButton();
        new Handler().postDelayed(() -> {
            loginButton.setErrorImage(getDrawable(R.color.transparent));
            loginButton.showNormalButton();
        }, 2000);
    }

    @Override
    public void onButtonClick() {
        // A failed check cancels the spinner here; after a valid form the spinner keeps running
        // until a login callback changes the button.
        if (!validateInput()) loginButton.cancelLoading();

    }
}
