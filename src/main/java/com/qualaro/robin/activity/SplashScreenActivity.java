/*
 * Startup screen that loads the store configuration, decides whether the app may run, optionally
 * logs the saved customer in, and then routes to home, a notification target or a deep link.
 * onCreate reads the launch intent into fields, starts the store data request and opens the
 * navigation gate either at once or after a two-second timer. The store response reaches
 * handleAppInfo, which deals with inactive, maintenance, forced-update and startup-popup cases
 * before calling checkLogin. checkLogin sets initDone and ends in navigateNext. Routing happens
 * only once both the timer gate and login handling are done, and whichever of the two finishes
 * last triggers it.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import core.app.helper.AppInitializer;
import core.app.helper.StartupDialog;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.DeeplinkMapping;
import app.api.ApiClient;
import app.api.ResponseParser;
import app.api.ShopifyApi;

import com.cuffsnlashes.R;
import com.qualaro.utils.AppUtils;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.Navigator;
import com.qualaro.utils.TranslationHelper;
import com.qualaro.widget.gridview.GridLayoutHelper;
import com.qualaro.widget.other.PopupDialog;

import io.branch.referral.Branch;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import app.storage.DbHelper;
import core.app.data.local.SessionStorage;

public class SplashScreenActivity extends AppCompatActivity {
    RelativeLayout splashLayout;
    FrameLayout parentLayout;
    View popupView;
    /**
     * Set when the intent has no data URI but carries a "name" extra. navigateNext then opens a
     * notification target instead of home.
     */
    boolean isNotification  = false;


    /**
     * Static, so the most recent launch URI string is shared across instances of this activity.
     */
    public static String lastUrl = "";
    /**
     * Parsed data URI. While it is null, navigateNext treats the launch as having no deep link.
     */
    URI parsedUri ;
    Uri data;
    String dataString ="";
    String url;
    /**
     * name, type and value come from intent extras and are copied into a DeeplinkMapping for
     * notification launches. query holds the data URI's query part when one exists.
     */
    String query, name, type, value;
    /**
     * Passed unchanged to Navigator.openDeeplink as the source argument.
     */
    String deeplinkSource = "";

    /**
     * initDone means checkLogin has run AppInitializer. canNavigate means the splash timer has
     * fired or no delay is configured. navigated means navigateNext got past its guard, which
     * stops the timer from routing a second time.
     */
    boolean initDone = false;
    boolean canNavigate = false;
    boolean navigated = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        setBackgroundImage();
        // AppUtils.prepare runs only outside preview mode.
        if (!ApiConfig.previewMode) {
            AppUtils.prepare(this);
        }
        // The "preview" extra defaults to true. In preview mode, a plain launch is therefore sent
        // to PreviewActivity in a fresh cleared task and onCreate stops here. Passing false keeps
        // the splash flow running even in preview mode.
        boolean enablePreview = getIntent().getBooleanExtra("preview", true);
        if (ApiConfig.previewMode && enablePreview) {
            Intent previewIntent = new Intent(this, PreviewActivity.class);
            previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            previewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            previewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(previewIntent);
            return;
        }

        parentLayout = (FrameLayout) findViewById(R.id.parent_layout);
        splashLayout = (RelativeLayout) findViewById(R.id.splashscreen_layout);
        final Drawable foreground = parentLayout.getForeground();
        // The frame's foreground drawable is made fully transparent (alpha 0 of 255).
        foreground.setAlpha(0);
        popupView = findViewById(R.id.popup_view);

        Intent intent = getIntent();
        data = intent.getData();
        url = intent.getStringExtra("url");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        value = getIntent().getStringExtra("value");

        // A data URI marks a deep-link launch: its text goes to lastUrl and is parsed. A malformed
        // URI leaves parsedUri null, so routing falls back to home.
        if (data != null) {
            dataString = data.toString();
            lastUrl = dataString;
            parsedUri = null;
            try {
                parsedUri = new URI(lastUrl);
                if (parsedUri.getQuery() != null) {
                    query = parsedUri.getQuery();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // Without a data URI, a "name" extra marks the launch as coming from a notification.
            if(name!=null){
                parsedUri = null;
                try {
                    isNotification = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        boolean networkAvailable = AppUtils.isNetworkAvailable(this);

        // Without a network, no store request is made and canNavigate stays false. Only the
        // no-internet notice appears, and nothing here ever routes onward.
        if (networkAvailable) {
            // Any positive ApiConfig.splashDelay turns on the timer in scheduleNavigation, which
            // waits 2000 ms. With zero or less, routing may happen as soon as checkLogin finishes.
            if (ApiConfig.splashDelay > 0) {
                scheduleNavigation();
            } else {
                canNavigate = true;
            }
            // Translations are refreshed before the store data request. That request's callback
            // reports back through the final methods below (applySplashData, onDataLoaded,
            // onDataError).
            TranslationHelper.refresh();
            ApiClient.fetchStoreData(new SplashDataCallback(this));
        } else {
            showNoInternetDialog();
        }

        //Initialize Database
        try {
            // The helper is stored on the shared MyApplication instance. An IOException from
            // createDatabase is printed and startup continues.
            MyApplication.getInstance().dbHelper = new DbHelper(this);
            MyApplication.getInstance().dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            // Half the display width in pixels is kept for grid layouts. For example, a
            // 1080-pixel-wide screen gives 540.
            GridLayoutHelper.halfScreenWidth = width / 2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the activity's intent is replaced; the fields read in onCreate keep their values.
        // onStart reads getIntent again, so a Branch init there uses the new data URI.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApiConfig.storeUrl.length();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiConfig.storeUrl.length();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // With Branch enabled, every start passes the current intent's data URI, which may be
            // null, to initBranch. Failures are printed and do not stop the activity.
            if (AppConfig.useBranch) {
                Intent intent = getIntent();
                Uri uri = intent.getData();
                initBranch(uri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleAppInfo(JSONObject result) {
        // applySettings receives the response and this activity and reports whether the store data
        // matched a valid app id. If not, a toast is shown and the screen closes.
        boolean validIdProvided = ResponseParser.applySettings(result, this);
        if (validIdProvided) {
            // A valid id with login enabled and an active store continues. An inactive store shows
            // the inactive notice. The remaining case, login disabled on an active store, shows
            // the maintenance notice.
            if (ApiConfig.loginEnabled && !ApiConfig.storeInactive) {
                boolean forcedUpdateRequired = checkForcedUpdate();
                // A required update shows its own dialog and ends startup here, so checkLogin is
                // never reached.
                if (forcedUpdateRequired) {
                    return;
                }
                // The startup popup appears only when both AppConfig.showPopup and
                // StartupDialog.isEnabled allow it. Its continue answer reaches startMainActivity,
                // which calls checkLogin.
                boolean popupRequired = AppConfig.showPopup && StartupDialog.isEnabled();
                if (popupRequired) {
                    StartupDialog popupManager = StartupDialog.create(this, this);
                    popupManager.setListener(new SplashDialogListener(this));
                    popupManager.show();
                } else {
                    checkLogin();
                }
            } else if (ApiConfig.storeInactive) {
                showInactiveDialog();
            } else {
                showMaintenanceDialog();
            }
        } else {
            //Invalid App Id
            showInvalidStoreId();
        }
    }

    /** The store request failed or found no store for the app id (SplashDataCallback). */
    final void onDataError() {
        showInvalidStoreId();
    }

    final void applySplashData(JSONObject result) {
        handleAppInfo(result);
    }

    final void onDataLoaded() {
        // Splash image loading waits for store data because it reads AppConfig.splashImageUrl.
        loadSplashImage();
    }

    /** The saved customer's login at start has ended, either way (SplashBooleanCallback, SplashJsonCallback). */
    final void continueStartup() {
        navigateNext();
    }

    /** The startup prompt was answered with continue (SplashDialogListener). */
    final void startMainActivity() {
        checkLogin();
    }

    void setBackgroundImage() {
        try {
            ImageView bgImageView = (ImageView) findViewById(R.id.bg_splash_imageview);
            // The bundled background is loaded only into a visible image view. It is sized to the
            // display's pixel width and height and uses onlyScaleDown.
            if (bgImageView.getVisibility() == View.VISIBLE) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                ImageLoader.with(this)
                        .load(R.drawable.bg_splash)
                        .resize(metrics.widthPixels, metrics.heightPixels)
                        .onlyScaleDown()
                        .into(bgImageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initBranch(Uri uri) {
        try {
            Branch branch = Branch.getInstance(getApplicationContext());
            // Session results go to SplashBranchInitListener. Any exception thrown while
            // initializing Branch is printed and startup continues.
            branch.initSession(new SplashBranchInitListener(this), uri, this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scheduleNavigation() {
        // The Handler belongs to the thread that called onCreate, so this runs there 2000 ms later
        // and opens the gate. It routes only if checkLogin has already set initDone and nothing
        // has routed yet. Otherwise the later navigateNext call from the login path does the
        // routing.
        new Handler().postDelayed(() -> {
            canNavigate = true;
            if (!navigated && initDone) {
                navigateNext();
            }
        }, 2 * 1000);
    }

    final void showInvalidStoreId() {
        // Shows a long toast, reopens PreviewActivity when in preview mode, and finishes the
        // splash in every case.
        String msg = getResources().getString(R.string.enter_valid_storeid_message);
        int  duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, msg, duration);
        toast.show();

        if (ApiConfig.previewMode) {
            Intent intent = new Intent(this, PreviewActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void showInactiveDialog() {
        // The notice is posted 200 ms later rather than shown inline. The inactive notice has an
        // empty title and a translated message, with the maintenance string as fallback.
        new Handler().postDelayed(() -> {
            PopupDialog dialog = new PopupDialog();
            String title = "";
            String  message = TranslationHelper.translate("popup_key_inactive_msg", getResources().getString(R.string.maintanence_message));
            dialog.showNotice(SplashScreenActivity.this, title, message, true);
        }, 200 );
    }

    private void showMaintenanceDialog() {
        new Handler().postDelayed(() -> {
            PopupDialog dialog = new PopupDialog();
            // Both title and message come from TranslationHelper keys, with string resources as
            // fallback.
            String title = TranslationHelper.translate("popup_key_message", getResources().getString(R.string.popup_title_message));
            String message = TranslationHelper.translate("popup_key_maintenance_msg", getResources().getString(R.string.maintanence_message));
            dialog.showNotice(SplashScreenActivity.this, title, message, true);
        }, 200 );
    }

    private void showNoInternetDialog() {
        new Handler().postDelayed(() -> {
            PopupDialog dialog = new PopupDialog();
            // The same 200 ms delay and translation fallback are used for the no-internet warning.
            // That warning is the only thing shown when the network is down.
            String title = TranslationHelper.translate("popup_key_warning", getResources().getString(R.string.popup_title_warning));
            String message = TranslationHelper.translate("popup_key_no_internet_msg", getResources().getString(R.string.internet_unavailable_message));
            dialog.showNotice(SplashScreenActivity.this, title, message, true);
        }, 200);
    }


    final void navigateNext() {
        // Returns without effect until the gate is open. The timer calls this again once initDone
        // is set.
        if (!canNavigate) {
            return;
        }
        // navigated is set before routing, so even a route that throws counts as done and the
        // timer will not route again.
        navigated = true;
        TranslationHelper.update(this);
        try {
            // With no data and no url extra, or with no parsed URI, the launch goes to the
            // notification or home branch. Otherwise parsedUri is treated as a deep link. A url
            // extra alone also lands in the first branch, because parsedUri is set only from data.
            if (((data == null) && (url == null)) || (parsedUri == null)) {

                // A notification launch builds a DeeplinkMapping from the name, type and value
                // extras, opens it under the label "Notification" and finishes the splash. Opening
                // home does not finish the splash here.
                if(isNotification){
                    DeeplinkMapping deeplinkMapping = new DeeplinkMapping();

                    deeplinkMapping.setName(name);
                    deeplinkMapping.setType(type);
                    deeplinkMapping.setValue(value);
                    Navigator.openNotification(this,this, deeplinkMapping,"Notification");

                    finish();
                }else {
                    Navigator.openHome(this, false);
                }

            } else {
                // Hosts containing "app.link" are treated as Branch links. Branch is initialized
                // with the data URI, and HomeActivity starts in a new cleared task carrying the
                // same data.
                boolean isBranch = parsedUri.getHost() != null && (parsedUri.getHost().contains("app.link") || parsedUri.getHost().contains("test-app.link"));
                if (isBranch) {
                    initBranch(data);

                    Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                    intent.setData(data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Other URIs go to Navigator under the label "Deeplink". parsedUri is cleared
                    // afterwards, so a later call takes the no-URI branch.
                    Navigator.openDeeplink(parsedUri, this, this, "Deeplink", this.deeplinkSource);
                    finish();
                    parsedUri = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private boolean checkForcedUpdate() {
        try {
            // Compares the installed versionCode with configJson's forcedupdate.minVersion. For
            // example, versionCode 41 against minVersion 42 shows the update dialog and returns
            // true, while 42 or more returns false.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // Skipped when forced update is off or in preview mode. A missing forcedupdate entry
            // or any lookup failure is printed and treated as no update needed.
            if (ApiConfig.forceUpdateEnabled && !ApiConfig.previewMode) {
                JSONObject forceUpdate = AppConfig.configJson.getJSONObject("forcedupdate");
                int minVersion = forceUpdate.getInt("minVersion");
                if (versionCode < minVersion) {
                    PopupDialog dialog = new PopupDialog();
                    String title = getResources().getString(R.string.popup_title_message);
                    String message = AppConfig.configJson.getJSONObject("forcedupdate").getString("message");
                    dialog.show(SplashScreenActivity.this, title, message);
                    dialog.setListener(new SplashForcedUpdateListener(this));
                    dialog.setListener(new SplashDialogButtonListener(this));
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    final void checkLogin() {
        try {
            // Translations are set up for both the application and this activity context before
            // AppInitializer runs. initDone becomes true right after, which lets the timer route
            // from then on.
            TranslationHelper.setup(getApplicationContext());
            TranslationHelper.setup(this);
            AppInitializer.initialize();
            initDone = true;

            // When login is not required, routing is attempted at once, still subject to the
            // canNavigate gate.
            if (!AppConfig.loginRequired) {
                navigateNext();
                return;
            }

            // Shopify stores fetch stored credentials through SplashBooleanCallback, which calls
            // continueStartup when finished.
            if (ApiConfig.platform.equals("Shopify")) {
                ShopifyApi.fetchShopifyCredentials(new SplashBooleanCallback(this));
            } else {
                try {
                    JSONObject params = new JSONObject();
                    try {
                        // Other platforms log in with the saved email and password, and if either
                        // is empty, login is skipped and routing proceeds. If reading or putting
                        // them throws, the request is still sent with whatever params were filled.
                        String email = SessionStorage.get("CustomerEmailPrefs");
                        String password = SessionStorage.get("CustomerPassword");
                        if ((email.length() == 0) || (password.length() == 0)) {
                            navigateNext();
                            return;
                        }
                        params.put("email", email);
                        params.put("password", password);
                        params.put("appid", ApiConfig.appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posts email, password and appid to baseUrl + "/v1/login". SplashJsonCallback
                    // calls continueStartup when the login ends either way.
                    String url = ApiConfig.baseUrl + "/v1/login";
                    ApiClient.fetchJsonWithParams(url, params, new SplashJsonCallback(this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If building or sending the request throws, startup moves on without a login.
                    navigateNext();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void loadSplashImage() {
        try {
            ImageView splashImage = new ImageView(this);
            // An empty splashImageUrl means nothing is loaded. The ImageView is created in code,
            // not added to the layout here, and is handed to SplashImageLoadCallback together with
            // the load.
            String imageUrl = AppConfig.splashImageUrl;
            boolean imageProvided = imageUrl.length() > 0;
            if (imageProvided) {
                ImageLoader.with(this)
                        .load(imageUrl)
                        .placeholder(R.color.p_transparent)
                        .into(splashImage, new SplashImageLoadCallback(this,splashImage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
