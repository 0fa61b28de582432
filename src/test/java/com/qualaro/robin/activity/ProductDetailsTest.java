/*
 * Robolectric tests for the product details screen. They cover option choices and their price and
 * stock, quantity clamping and quantity breaks, adding to the cart database, stock alerts for
 * sold-out items, the not-found notice, reviews and the size chart. Each test opens a store
 * database through TestServer.openStore, and tearDown closes it; tests that need another platform
 * close that database and open a new one. open builds the screen and waits until a product or a
 * dialog appears. tap finds an option by its text.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.core.model.CustomerSession;
import app.core.model.Product;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product details, reviews and size chart against the stand-in store (Shopify products). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    /**
     * This is the handle the cart queries read. Tests that switch platform reassign it, so
     * tearDown always closes the current one.
     */
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        db = TestServer.openStore("Shopify");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Up to 200 passes of an idle and a 50 ms sleep, then an assertion, so a timeout fails here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Passes one string extra: productID or product_handle. Waiting for either a product or a
     * dialog lets a missing product return too, with its notice showing.
     */
    private static ProductDetailsActivity open(String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra(extra, value);
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        waitFor(() -> a.product != null || ShadowDialog.getLatestDialog() != null);
        return a;
    }

    private static String text(ProductDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing exactly this text under root. */
    private static boolean tap(View root, String label) {
        // Depth-first search. It clicks the first TextView whose whole text equals the label and
        // stops there, and returns false when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tap(((ViewGroup) root).getChildAt(i), label)) return true;
        }
        return false;
    }

    @Test
    public void pickAnOptionAddTwoToTheCartAndGoThere() throws Exception {
        // Worked example: the base price is $14.00. Choosing Wispy gives $15.00 and that
        // combination is out of stock. Then choosing 15mm gives $16.00 with 7 in stock.
        ProductDetailsActivity a = open("productID", "1004");
        assertEquals("Mink Lashes", text(a, R.id.product_title));
        assertEquals("$14.00", text(a, R.id.product_price));
        tap(a.findViewById(R.id.product_options), "Wispy");
        assertEquals("$15.00", text(a, R.id.product_price));
        assertTrue(text(a, R.id.product_stock), text(a, R.id.product_stock).contains("Out of stock"));
        tap(a.findViewById(R.id.product_options), "15mm");
        assertEquals("$16.00", text(a, R.id.product_price));
        assertEquals("In stock: 7", text(a, R.id.product_stock));
        ((EditText) a.findViewById(R.id.product_quantity)).setText("9");
        assertEquals("7", text(a, R.id.product_quantity));
        ((EditText) a.findViewById(R.id.product_quantity)).setText("2");
        a.findViewById(R.id.product_add_to_cart).performClick();
        // The cart holds one row with option value 100404, quantity 2 and the option price of 16.
        List<Product> cart = ShopDatabase.getCartItems(db, "");
        assertEquals(1, cart.size());
        assertEquals("100404", cart.get(0).getOptionValue());
        assertEquals(2, (int) cart.get(0).getQuantity());
        assertEquals(16f, cart.get(0).getSellingPrice(), 0.001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** KartRocket products come in the store API's format, the one that carries quantity breaks. */
    @Test
    public void aKartRocketProductOpensWithItsPriceStockImageAndQuantityBreaks() throws Exception {
        // The current database is closed before the handle is replaced, so tearDown closes only
        // the new one.
        db.close();
        db = TestServer.openStore("KartRocket");
        ProductDetailsActivity a = open("product_handle", "mink-lashes");
        assertEquals("$14.00", text(a, R.id.product_price));
        assertEquals("In stock: 30", text(a, R.id.product_stock));
        assertEquals(1, a.imagesAdapter.getCount());
        ((EditText) a.findViewById(R.id.product_quantity)).setText("3");
        assertEquals("$12.00", text(a, R.id.product_price));
        ((EditText) a.findViewById(R.id.product_quantity)).setText("5");
        assertEquals("$11.00", text(a, R.id.product_price));
        ((EditText) a.findViewById(R.id.product_quantity)).setText("2");
        assertEquals("$14.00", text(a, R.id.product_price));
        a.findViewById(R.id.product_add_to_cart).performClick();
        assertEquals(2, (int) ShopDatabase.getCartItems(db, "").get(0).getQuantity());
    }

    @Test
    public void aWooCommerceVariantsStockBoundsTheQuantity() throws Exception {
        db.close();
        db = TestServer.openStore("WooCommerce");
        ProductDetailsActivity a = open("productID", "1001");
        // The variant's stock of 12 is shown, and quantity 2 is within it.
        assertEquals("In stock: 12", text(a, R.id.product_stock));
        ((EditText) a.findViewById(R.id.product_quantity)).setText("2");
        a.findViewById(R.id.product_add_to_cart).performClick();
        assertEquals(2, (int) ShopDatabase.getCartItems(db, "").get(0).getQuantity());
    }

    @Test
    public void aSoldOutProductOrChoiceCannotBeAddedAndItsStockAlertIsRegistered() throws Exception {
        // The session needs an email address, because the stock-alert toast includes it.
        CustomerSession.createInstance();
        CustomerSession.getInstance().email = "jane@example.com";
        ProductDetailsActivity a = open("productID", "1008"); // its one "Default Title" variant is sold out
        // A sold-out product relabels the add button as notify me. The tap registers an alert
        // asynchronously, so the wait is on the toast count.
        assertEquals(a.getString(R.string.product_notify_me), text(a, R.id.product_add_to_cart));
        a.findViewById(R.id.product_add_to_cart).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("We will email jane@example.com when Lash Applicator is back in stock.", ShadowToast.getTextOfLatestToast());
        ProductDetailsActivity b = open("productID", "1002"); // Silver in stock, Gunmetal sold out
        // Choosing the sold-out option switches the button the same way, and the toast names the
        // product together with that option.
        tap(b.findViewById(R.id.product_options), "Gunmetal");
        b.findViewById(R.id.product_add_to_cart).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("We will email jane@example.com when Onyx Square Cufflinks - Gunmetal is back in stock.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopDatabase.getCartItems(db, "").isEmpty());
        // The cart stays empty, and the static session is cleared so later tests start logged out.
        CustomerSession.clear();
    }

    @Test
    public void aMissingProductShowsTheNoticeAndCloses() throws Exception {
        ProductDetailsActivity a = open("productID", "9999");
        // open returned because of this dialog. Its OK button closes the screen after an idle.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.product_not_found_message), shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void writeAReviewAndSeeItListed() throws Exception {
        ProductDetailsActivity a = open("productID", "1004");
        // The review section appears only after reviews load. Write opens the activity's
        // reviewDialog.
        waitFor(() -> a.findViewById(R.id.product_review_layout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.product_write_review).performClick();
        Dialog dialog = a.reviewDialog;
        // Submitting with no rating and no text shows an error and leaves the review dialog open.
        dialog.findViewById(R.id.review_submit).performClick();
        waitFor(() -> !a.progressDialog.isShowing());
        assertEquals(a.getString(R.string.review_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.review_rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.review_text)).setText("Holds all night");
        // With a rating of 4 and some text, the dialog closes and the count reaches 3 reviews.
        dialog.findViewById(R.id.review_submit).performClick();
        waitFor(() -> !dialog.isShowing() && text(a, R.id.product_review_count).contains("3 reviews"));
        a.findViewById(R.id.product_review_count).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The review list shows all 3 reviews, with the new one first.
        ReviewActivity reviews = Robolectric.buildActivity(ReviewActivity.class, next).setup().get();
        ListView list = reviews.findViewById(R.id.review_list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Holds all night"));
    }

    @Test
    public void sizeChartOpensAndCloses() throws Exception {
        ProductDetailsActivity a = open("productID", "1004");
        a.findViewById(R.id.product_size_chart).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The chart content is passed as a string extra, and the back button finishes the chart
        // screen.
        assertTrue(next.getStringExtra("size_chart").contains("15mm"));
        SizeChartActivity chart = Robolectric.buildActivity(SizeChartActivity.class, next).setup().get();
        chart.findViewById(R.id.size_chart_back).performClick();
        assertTrue(chart.isFinishing());
    }
}
