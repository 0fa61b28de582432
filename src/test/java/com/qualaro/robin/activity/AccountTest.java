/*
 * Drives the login, registration and password-reset screens against the local store server, with
 * requests going out on real threads. Each test points ApiConfig at that server with a platform
 * and clears the customer session. It then fills fields, clicks, and polls the main looper through
 * waitFor until a session, toast, dialog or finish appears. Switching ApiConfig.platform in
 * mid-test exercises the second platform's request path and the error dialogs it leads to.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.core.model.ApiConfig;
import app.core.model.CustomerSession;
import app.storage.Prefs;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register and reset password against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static ApiConfig and CustomerSession state outlive each test, so both are reset here.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.use("Shopify");
        ApiConfig.platform = "Shopify";
        CustomerSession.clear();
    }

    /**
     * The "source" extra sets where the screen sends the customer next, as the "cart" and
     * "account" tests show.
     */
    private static <T extends Activity> T open(Class<T> screen, String source) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("source", source)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (the requests run on real threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop checks at most 200 times, 50 ms apart, so it waits about 10 s before asserting.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean toastIs(Activity a, int text) {
        // The latest toast text is compared with the string resource.
        return a.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog dialogSaying(Activity a, int text) throws InterruptedException {
        // The wait lasts until the latest alert dialog carries the expected message, and that
        // dialog is then returned.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && a.getString(text).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registeredCustomerLogsInAndReturns() throws Exception {
        LoginActivity login = open(LoginActivity.class, "account");
        type(login, R.id.email_edittext, "jane@example.com");
        type(login, R.id.user_password, "lashes123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> CustomerSession.getCurrent() != null);
        assertEquals("c1001", CustomerSession.getCurrent().customerId);
        assertEquals("jane@example.com", Prefs.getString("CustomerEmailPrefs"));
        // Finishing comes only after main-looper time passes, so the clock is advanced 2 s before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFromCartGoesOnToCheckout() throws Exception {
        ApiConfig.platform = "StoreHippo";
        LoginActivity login = open(LoginActivity.class, "cart");
        type(login, R.id.email_edittext, "jane@example.com");
        type(login, R.id.user_password, "lashes123");
        login.findViewById(R.id.login_button).performClick();
        // From the cart, the screen finishes and starts order summary instead of just returning.
        waitFor(login::isFinishing);
        assertEquals(OrderSummaryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class, "account");
        login.findViewById(R.id.login_button).performClick();
        // The empty-field message appears without waiting, so this check happens on the click
        // itself, before any request.
        assertTrue(toastIs(login, R.string.enter_your_email_message));
        type(login, R.id.email_edittext, "jane@example.com");
        type(login, R.id.user_password, "wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> toastIs(login, R.string.invalid_credentials_message));
        assertEquals(null, CustomerSession.getCurrent());
        // A refused login empties the password field.
        assertEquals("", login.passwordField.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With the second platform, the same wrong password yields an error dialog instead of a
        // toast, and any progress dialog is gone by then.
        ApiConfig.platform = "StoreHippo";
        type(login, R.id.user_password, "wrong");
        login.findViewById(R.id.login_button).performClick();
        dialogSaying(login, R.string.login_error_message);
        assertTrue(login.progressDialog == null || !login.progressDialog.isShowing());
    }

    @Test
    public void savedLoginIsRenewedAtStartAndAWrongOneIsNot() throws Exception {
        // The email and password are saved where the splash looks for them before it starts.
        Prefs.putString("CustomerEmailPrefs", "jane@example.com");
        Prefs.putString("CustomerPassword", "lashes123");
        startApp();
        assertEquals("Jane", CustomerSession.getCurrent().firstName);

        CustomerSession.clear();
        TestServer.use("StoreHippo"); // the store's own login request, not Shopify's
        Prefs.putString("CustomerPassword", "wrong");
        startApp();
        assertEquals(null, CustomerSession.getCurrent());
    }

    /** The splash, up to the screen it opens (the store config asks for a saved login). */
    private static void startApp() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash renews the saved login before it starts its next screen, so that start marks
        // the end of the wait.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void newCustomerRegistersAndGoesToNewAddress() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, "cart");
        // Adding nanoTime keeps the address unique, so a server that outlives one test within the
        // JVM has not seen it before.
        String email = "new" + System.nanoTime() + "@example.com";
        type(register, R.id.user_first_name, "Nia");
        type(register, R.id.user_last_name, "Lee");
        type(register, R.id.email_edittext, email);
        type(register, R.id.user_password, "secret1");
        register.findViewById(R.id.register_button).performClick();
        waitFor(() -> CustomerSession.getCurrent() != null);
        assertEquals(email, CustomerSession.getCurrent().email);
        // A new customer arriving from the cart goes on to add an address.
        assertEquals(NewAddressActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenEmailAndMissingFieldAreRefused() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, "");
        type(register, R.id.email_edittext, "sam@example.com");
        type(register, R.id.user_password, "x");
        register.findViewById(R.id.register_button).performClick();
        // With an email and password but no first name, the refusal comes at once, with no request
        // made.
        assertTrue(toastIs(register, R.string.enter_your_first_name_message));
        type(register, R.id.user_first_name, "Sam");
        type(register, R.id.user_last_name, "Two");
        register.findViewById(R.id.register_button).performClick();
        // The wait lasts until a toast other than the first-name one appears, which is the
        // server's answer for an email already taken.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !toastIs(register, R.string.enter_your_first_name_message));
        assertEquals(null, CustomerSession.getCurrent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ApiConfig.platform = "StoreHippo";
        // The fields keep their earlier values, so only the platform differs in this second
        // attempt.
        register.findViewById(R.id.register_button).performClick();
        dialogSaying(register, R.string.reg_error_message);
        assertEquals(null, CustomerSession.getCurrent());
    }

    @Test
    public void resetRequestIsAnsweredAndLeadsBackToLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, "account");
        login.findViewById(R.id.forgot_password_text).performClick();
        // The intent started by the forgot-password link is reused to build the reset screen,
        // carrying whatever extras it holds.
        Intent next = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(reset, R.id.email_edittext, "nobody@example.com");
        reset.findViewById(R.id.reset_button).performClick();
        // An unknown email is answered with a toast.
        waitFor(() -> toastIs(reset, R.string.reset_password_message));

        type(reset, R.id.email_edittext, "jane@example.com");
        reset.findViewById(R.id.reset_button).performClick();
        // A known email is answered with a dialog, and its positive button closes the reset screen
        // and starts login.
        dialogSaying(reset, R.string.reset_psswd_link_text).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reset.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
