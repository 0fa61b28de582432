/*
 * Drives the browsing screens inside Robolectric. Each test builds an activity, acts on its views
 * or public fields, then reads the Intent the activity started to check which screen comes next
 * and what extras it carries. Screens are chained by hand: the Intent one screen started is passed
 * to open to build the next. Screens that fill in from background loads are polled with waitFor,
 * which runs queued main-thread work until a condition holds. A database helper is opened before
 * each test and closed after it, and tests that check saved searches, favorites or recently viewed
 * items read through it.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.model.AppConfig;
import app.core.model.Product;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.cuffsnlashes.TestServer;
import com.qualaro.widget.horizontalview.BannerSlider;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, search, results, filter, wishlist, notifications and blog against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Helper for the store opened in setUp; ShopDatabase calls take it to read what the screens
     * saved.
     */
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own helper, which tearDown closes, so a test that reopens a different
        // store must close this one first.
        db = TestServer.openStore("Shopify");
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and public
        // fields are ready when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity started, after checking its class. */
    private static Intent next(Activity a, Class<?> screen) {
        // Each call takes the next queued start off the activity's queue, so two starts are read
        // in order by two calls; with nothing queued the result is null and getComponent throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idling plus 50 ms of sleep, about 10 seconds, before the final
        // assert reports a timeout; idling runs posted main-thread tasks so background results are
        // applied to the views.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first view of the given class under root, depth first. */
    private static <T extends View> T first(View root, Class<T> type) {
        // The loop only runs while root itself does not match and still has children left, so a
        // matching view wins over its descendants and the first match in child order is returned;
        // leaf views skip the loop and face only the final check.
        for (int i = 0; !type.isInstance(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(root) ? type.cast(root) : null;
    }

    private static void tapRow(AdapterView<?> list, int row) {
        // A null view with row used as both position and id is enough to fire the list's
        // item-click listener as a tap would.
        list.performItemClick(null, row, row);
    }

    @Test
    public void searchPagesFiltersAndOpensAProduct() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.toolbar_search).performClick();
        SearchActivity search = open(SearchActivity.class, next(home, SearchActivity.class));
        // One typed letter brings up suggestions; the product grid turning visible is the sign
        // they arrived.
        search.searchField.setText("e");
        waitFor(() -> search.productGrid.getVisibility() == View.VISIBLE);
        assertTrue(search.suggestions.size() > 0);
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searched = next(search, SearchResultsActivity.class);
        assertEquals("e", searched.getStringExtra("query"));

        SearchResultsActivity results = open(SearchResultsActivity.class, searched);
        // The first page holds 6 products; an idle scroll (state 0) asks for the next page and the
        // total reaches 8, after which no further page exists, so the second idle scroll leaves
        // isLoading false.
        waitFor(() -> results.products.size() == 6);
        SearchResultsScrollListener scroll = new SearchResultsScrollListener(results);
        scroll.onScrollStateChanged(results.productGrid, 0);
        waitFor(() -> results.products.size() == 8 && !results.isLoading);
        scroll.onScrollStateChanged(results.productGrid, 0); // the last page: nothing more is asked for
        assertFalse(results.isLoading);

        results.findViewById(R.id.results_filter).performClick();
        Intent filterIntent = next(results, FilterActivity.class);
        FilterActivity filter = open(FilterActivity.class, filterIntent);
        // Tapping group row 0 fills optionListView with that group's values; clicking the view
        // built for option 0 selects it.
        tapRow(filter.groupListView, 0); // vendor
        ListView options = filter.optionListView;
        options.getAdapter().getView(0, null, options).performClick(); // Argent & Co
        filter.findViewById(R.id.filter_apply).performClick();
        assertTrue(filter.isFinishing());
        // receiveResult hands RESULT_OK back to the results screen as if the filter screen had
        // returned, which reloads the list; 3 products remain, each from the chosen vendor.
        shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, null);
        waitFor(() -> !results.isLoading && results.products.size() > 0);
        assertEquals(3, results.products.size());
        for (Object p : results.products) {
            assertEquals("Argent & Co", ((Product) p).getVendor());
        }

        // The card at position 1 opens details with that product's id under "productID".
        results.productGrid.getAdapter().getView(1, null, results.productGrid).performClick();
        assertEquals(((Product) results.products.get(1)).getProductId(),
                next(results, ProductDetailsActivity.class).getStringExtra("productID"));
    }

    @Test
    public void recentSearchesAreSavedOnce() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // A repeated query followed by a different one leaves two saved entries, so the second
        // identical search adds nothing.
        search.performSearch("cuff");
        search.performSearch("cuff");
        search.performSearch("lash");
        assertEquals(2, ShopDatabase.getRecentSearches("", db).size());
    }

    @Test
    public void wishlistShowsOpensAndRemovesASavedProduct() throws Exception {
        SearchResultsActivity results = open(SearchResultsActivity.class, new Intent().putExtra("query", "cuff"));
        waitFor(() -> results.products.size() == 3);
        // Position 0 is saved as a favorite, confirmed by the toast text.
        new SearchResultsProductListener(results).onWishlistClicked(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.item_added_wishlist), ShadowToast.getTextOfLatestToast());

        // Editing the shared pages config in place; the toolbar cart button still opens
        // CartActivity afterwards.
        AppConfig.getPages().getJSONObject("home").getJSONObject("toolbar").remove("cart"); // a store menu without a cart link
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.toolbar_cart).performClick();
        next(home, CartActivity.class);
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        // Clearing the queue lets next() read the start made by the wishlist button rather than
        // the earlier one.
        shadowOf(account).clearNextStartedActivities(); // the login it asks for without a customer
        account.findViewById(R.id.wishlist_button).performClick();
        WishlistActivity wishlist = open(WishlistActivity.class, next(account, WishlistActivity.class));
        assertEquals(1, wishlist.wishlistView.getAdapter().getCount());
        // A row's text is the product name and price joined by two spaces.
        assertEquals("Knot Cufflinks  $24.00", wishlist.wishlistView.getAdapter().getItem(0).toString());
        tapRow(wishlist.wishlistView, 0);
        assertEquals(((Product) results.products.get(0)).getProductId(),
                next(wishlist, ProductDetailsActivity.class).getStringExtra("productID"));
        // A long press on row 0 removes the saved product, so the adapter is left empty.
        wishlist.wishlistView.getOnItemLongClickListener().onItemLongClick(wishlist.wishlistView, null, 0, 0);
        assertEquals(0, wishlist.wishlistView.getAdapter().getCount());
    }

    @Test
    public void wooCommerceCardsSaveToTheWishlistWithTheirPicture() throws Exception {
        // The helper from setUp is closed before another store type is opened, so tearDown closes
        // the one in use.
        db.close();
        db = TestServer.openStore("WooCommerce");
        SearchResultsActivity results = open(SearchResultsActivity.class, new Intent().putExtra("query", "cuff"));
        waitFor(() -> results.products.size() == 3);
        new SearchResultsProductListener(results).onWishlistClicked(0);
        // For this store type the saved favorite keeps the card's picture URL, checked by its .png
        // ending.
        assertTrue(ShopDatabase.getFavorites(db).get(0).getImageUrl().endsWith(".png"));
    }

    @Test
    public void notificationsAndBlogOpenTheirTargets() throws Exception {
        NotificationActivity notifications = open(NotificationActivity.class, new Intent());
        // The adapter is set only once the notifications have loaded, so its presence is the
        // signal to go on.
        waitFor(() -> notifications.notificationListView.getAdapter() != null);
        assertEquals("The Magnetic Lash Kit is here.", ((TextView) notifications.notificationListView.getAdapter()
                .getView(0, null, notifications.notificationListView).findViewById(android.R.id.text2)).getText().toString());
        tapRow(notifications.notificationListView, 0);
        // Tapping the notification opens the product it points to, here id 1005.
        assertEquals("1005", next(notifications, ProductDetailsActivity.class).getStringExtra("productID"));

        BlogListActivity blog = open(BlogListActivity.class, new Intent());
        waitFor(() -> blog.blogListView.getAdapter() != null);
        assertEquals(2, blog.blogListView.getAdapter().getCount());
        tapRow(blog.blogListView, 0);
        // A blog row opens HTMLActivity with the article title and its HTML body as extras.
        Intent article = next(blog, HTMLActivity.class);
        assertEquals("Caring for mink lashes", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("html").contains("Make them last"));

        // a page of the article with an untrusted certificate is not loaded, whichever button is tapped
        HTMLActivity page = open(HTMLActivity.class, article);
        boolean[] proceeded = {false};
        // The handler only records whether proceed is called; the client is passed a null error,
        // and the dialog it shows is answered with its positive button before the flag is checked.
        shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
    }

    @Test
    public void homeSlidesBannersAndRowsBestSellers() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The slider's first child holds one view per banner; clicking the second opens results
        // for its collection id.
        ViewGroup banners = (ViewGroup) first(home.getWindow().getDecorView(), BannerSlider.class).getChildAt(0);
        assertEquals(2, banners.getChildCount());
        banners.getChildAt(1).performClick();
        assertEquals("c2", next(home, SearchResultsActivity.class).getStringExtra("collection_id"));
        // The first horizontal list under the decor view holds the best-seller cards, which arrive
        // asynchronously, so the test waits for a child before clicking it.
        ViewGroup cards = (ViewGroup) first(home.getWindow().getDecorView(), HorizontalRecyclerView.class).getChildAt(0);
        waitFor(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        assertEquals("1001", next(home, ProductDetailsActivity.class).getStringExtra("productID"));
    }

    @Test
    public void homeCategoryTreeWalksDownAndBackUpByTheBreadcrumb() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        ArrayList<View> rows = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(rows, "All categories", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        CrumbActivity tree = open(CrumbActivity.class, next(home, CrumbActivity.class));
        ViewGroup crumbs = tree.findViewById(R.id.breadcrumb_scroll_view_inner_layout);
        assertEquals(3, tree.categoryList.getCount()); // Cufflinks, Lashes, Accessories
        // Row 1 and then row 0 step down two levels; each level adds a crumb, so the top crumb
        // plus two gives 3.
        tapRow(tree.categoryList, 1);
        tapRow(tree.categoryList, 0); // Lashes > Magnetic lashes
        assertEquals(3, crumbs.getChildCount());
        assertEquals("Lash kits", tree.categoryList.getItemAtPosition(0));
        // A category with no children opens the results screen for its collection id instead of
        // going deeper.
        tapRow(tree.categoryList, 0);
        assertEquals("c4", next(tree, SearchResultsActivity.class).getStringExtra("collection_id"));
        // Clicking crumb 1 goes back to that level and drops the crumbs after it, leaving 2.
        crumbs.getChildAt(1).findViewById(R.id.breadcrumb_item_button).performClick(); // back up to Lashes
        assertEquals(2, crumbs.getChildCount());
        assertEquals("Magnetic lashes", tree.categoryList.getItemAtPosition(0));
        // Crumb 0 returns to the top level with its three categories.
        crumbs.getChildAt(0).findViewById(R.id.breadcrumb_item_button).performClick();
        assertEquals(3, tree.categoryList.getCount());
        tree.findViewById(R.id.crumb_close).performClick();
        assertTrue(tree.isFinishing());
    }

    @Test
    public void homeTabAndToolbarOpenTheCartAndRecentlyViewedShowsOnReturn() {
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        TextView toolbarCart = home.findViewById(R.id.toolbar_cart);
        assertEquals("Cart", toolbarCart.getText().toString());
        toolbarCart.performClick();
        next(home, CartActivity.class);
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        next(home, CartActivity.class);
        assertEquals("Home", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());

        Product viewed = new Product();
        viewed.setProductId("1004");
        viewed.setName("Mink Lashes");
        viewed.setImageUrl("");
        // The product is written straight to the database; pause and resume make home reread it,
        // and exactly one view shows its name.
        ShopDatabase.addRecentlyViewed(viewed, db);
        controller.pause().resume();
        ArrayList<View> rows = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(rows, "Mink Lashes", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void homeLeavesOnTheSecondBack() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The first back press leaves the activity running and the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
