/*
 * Shows one product and lets the customer pick options, set a quantity, and add the product to the
 * local cart or the wishlist. A runnable posted at the end of onCreate handles the launch intent.
 * displayProduct then fills the views, records the product as recently viewed, and starts the
 * review and cross-sell requests. Choosing an option runs updatePrice, which matches the chosen
 * values to a variant and copies its price and stock onto product; updateTotals then recomputes
 * the unit price from quantity breaks. addToCart builds a separate Product for the cart from that
 * state.
 */
package com.qualaro.robin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient;
import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.CustomerSession;
import app.core.model.Product;
import app.core.model.ProductOption;
import app.core.model.QuantityBreak;
import app.core.model.Variant;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.MyApplication;
import com.qualaro.utils.PriceUtils;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.ProductOptionsView;
import com.qualaro.widget.other.ActionDialog;
import com.qualaro.widget.other.AlertPopup;
import com.qualaro.widget.other.ConfirmDialog;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ProductCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A product, opened by id (extra productID or a link's ?id=), by handle (extra product_handle) or
 * as the current product: images, title, price, options, quantity with its breaks, reviews,
 * cross-sell and recently viewed; add to cart, save to the wishlist.
 */
public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    Product product;
    /**
     * displayProduct sets this to the same object as product.
     */
    Product quantityModel;
    /**
     * Null when the chosen values match no variant title; addToCart then stores empty option
     * fields.
     */
    Variant selectedVariant;
    View productLayout, noReviewsView, headerLayout, footerLayout;
    Uri deepLinkUri;
    /**
     * chosenTitle holds the chosen values joined by " / ", and is also sent as the variant in a
     * stock alert request.
     */
    String productId, productHandle, chosenTitle;
    Intent launchIntent;
    /**
     * shouldRefresh is set in onPause and cleared by refreshViews. headerPinned is set by
     * displayProduct.
     */
    boolean useVariantId, loadRelatedProducts, headerPinned, shouldRefresh;
    ImagesAdapter imagesAdapter;
    EditText quantityField;
    TextView ratingValue, titleText, collapsedTitleText, priceText, stockText, breaksText;
    int themeColor;
    /**
     * Runs the delayed title reset that follows an add to cart.
     */
    Handler titleResetHandler = new Handler(Looper.getMainLooper());
    Dialog reviewDialog;
    AlertDialog progressDialog;
    ProductOptionsView optionsView;
    ActionDialog cartDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        productLayout = findViewById(R.id.product_layout);
        noReviewsView = findViewById(R.id.product_no_reviews);
        headerLayout = findViewById(R.id.product_header);
        footerLayout = findViewById(R.id.product_footer);
        titleText = findViewById(R.id.product_title);
        collapsedTitleText = findViewById(R.id.product_collapsed_title);
        priceText = findViewById(R.id.product_price);
        stockText = findViewById(R.id.product_stock);
        breaksText = findViewById(R.id.product_quantity_breaks);
        quantityField = findViewById(R.id.product_quantity);
        optionsView = findViewById(R.id.product_options);
        // parseColor throws on a string that is not a colour, so the screen cannot open with such
        // a theme setting.
        themeColor = Color.parseColor(ApiConfig.themeColor);
        headerLayout.setBackgroundColor(themeColor);
        footerLayout.setBackgroundColor(themeColor);
        ((ObservableScrollView) findViewById(R.id.product_scroll)).setScrollViewCallbacks(new ProductScrollCallback(this));
        quantityField.addTextChangedListener(new ProductQuantityWatcher(this));
        optionsView.setOnOptionClickListener(new ProductOptionSelectListener(this));
        optionsView.setOnOptionTextListener(new ProductOptionChangeListener(this));
        // A single listener serves all five buttons; onClick tells them apart by view id.
        for (int id : new int[]{R.id.product_add_to_cart, R.id.product_wishlist, R.id.product_write_review, R.id.product_size_chart, R.id.cart_count}) {
            findViewById(id).setOnClickListener(this);
        }
        launchIntent = getIntent();
        // Posted so that the launch intent is handled after onCreate returns, with every view and
        // listener above already in place.
        new Handler(Looper.getMainLooper()).post(new ProductIntentRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).post(new DeferredUiRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the recently viewed row as possibly stale until refreshViews runs again.
        shouldRefresh = true;
    }

    void loadProduct(String id) {
        ApiClient.fetchProduct("product_id", id, new ProductIdFetchCallback(this));
    }

    void hideLoading() {
        findViewById(R.id.product_loading).setVisibility(View.GONE);
    }

    void hideProgress() {
        hideLoading();
    }

    void showErrorView() {
        hideLoading();
        findViewById(R.id.product_error).setVisibility(View.VISIBLE);
    }

    /** What does not wait for the product: the cart badge and the recently viewed row. */
    void setupPage() {
        // Neither step needs the product: refreshViews shows every recent item while product is
        // null.
        updateCartCount(this);
        refreshViews();
    }

    void refreshViews() {
        List<Product> recent = new ArrayList<>();
        for (Product item : ShopDatabase.getRecentlyViewed("", db())) {
            // Recent items are compared by product id, so the product on screen never appears in
            // its own row.
            if (product == null || !item.getProductId().equals(product.getId())) recent.add(item);
        }
        // The row is hidden when nothing besides the current product has been viewed.
        findViewById(R.id.product_recent_row).setVisibility(recent.isEmpty() ? View.GONE : View.VISIBLE);
        HorizontalRecyclerView list = findViewById(R.id.product_recent_list);
        list.setProducts(recent, R.color.transparent);
        list.setOnItemActionListener(new RecentlyViewedClickListener(this, recent));
        updateCartCount(this);
        shouldRefresh = false;
    }

    void updateCartCount(Context context) {
        CustomerIdUtil.updateCartCount(this, context);
    }

    void displayProduct() {
        productLayout.setVisibility(View.VISIBLE);
        quantityModel = product;
        // When no main image is set, the first image becomes it; addToCart copies it onto the cart
        // item.
        if (product.getImageUrl() == null && product.getImages() != null && !product.getImages().isEmpty()) product.setImageUrl(product.getImages().get(0).src);
        titleText.setText(product.getName());
        collapsedTitleText.setText(product.getName());
        ((TextView) findViewById(R.id.product_vendor)).setText(product.getVendor());
        List<String> images = new ArrayList<>();
        if (product.getImages() != null) {
            for (Product.ProductImage image : product.getImages()) images.add(image.src);
        }
        setupOptionImages(images);
        // Null options are passed as an empty list.
        optionsView.setOptions(product.getOptions() == null ? new ArrayList<ProductOption>() : product.getOptions());
        findViewById(R.id.product_size_chart).setVisibility(product.getSizeChart() == null ? View.GONE : View.VISIBLE);
        ((Button) findViewById(R.id.product_wishlist)).setText(ShopDatabase.isFavorite(product.getId(), db()) ? R.string.product_saved : R.string.product_save);
        updatePrice();
        headerPinned = true;
        // The product is removed and then added again, so the latest data is stored once.
        if (ShopDatabase.isRecentlyViewed(product.getId(), db())) ShopDatabase.removeRecentlyViewed(product.getId(), db());
        ShopDatabase.addRecentlyViewed(product, db());
        if (AppConfig.productReviewsEnabled) loadReviews();
        findViewById(R.id.product_write_review).setVisibility(AppConfig.productReviewsEnabled ? View.VISIBLE : View.GONE);
        if (AppConfig.crossSellEnabled) {
            ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/related_products?appid=" + ApiConfig.appId + "&productid=" + product.getId(),
                    new CrossSellCallback(this, (ProgressWheel) findViewById(R.id.product_cross_sell_progress), (FrameLayout) findViewById(R.id.product_cross_sell),
                            (LinearLayout) findViewById(R.id.product_cross_sell_row), (HorizontalRecyclerView) findViewById(R.id.product_cross_sell_list)));
        } else {
            findViewById(R.id.product_cross_sell).setVisibility(View.GONE);
        }
        // Runs after the product was added, and the current product is filtered out of the row.
        refreshViews();
    }

    void loadReviews() {
        // The no-reviews view is hidden before each request, including the reload that follows the
        // review dialog.
        noReviewsView.setVisibility(View.GONE);
        ApiClient.fetchReviews(product.getId(), new ProductReviewCallback(this, (CustomRatingBar) findViewById(R.id.product_rating),
                (RelativeLayout) findViewById(R.id.product_review_layout), (FontTextView) findViewById(R.id.product_review_count)));
    }

    void setupOptionImages(List<String> images) {
        imagesAdapter = new ImagesAdapter(images);
        ViewPager pager = findViewById(R.id.product_images);
        pager.setAdapter(imagesAdapter);
        pager.addOnPageChangeListener(new ProductPageChangeListener(this));
    }

    /** After a tap on an option value: redraw the options, then the price. */
    void refreshOptions() {
        showOptionsSelector();
        updatePrice();
    }

    void showOptionsSelector() {
        optionsView.setOptions(product.getOptions());
    }

    /** The variant whose title is the chosen values, " / " between them, gives price and stock. */
    void updatePrice() {
        // Custom options take no part in variant matching. Any other option with nothing selected
        // sets unchosen.
        selectedVariant = null;
        List<String> chosen = new ArrayList<>();
        boolean unchosen = false;
        for (ProductOption option : product.getOptions() == null ? new ArrayList<ProductOption>() : product.getOptions()) {
            if (!option.isCustomOption() && option.getSelectedValue() != null) chosen.add(option.getSelectedValue().getValue());
            unchosen |= !option.isCustomOption() && option.getSelectedValue() == null;
        }
        // For example, Size "M" and Color "Red" give "M / Red", which matches a variant titled "m
        // / red" ignoring case. If several variants match, the last one wins.
        chosenTitle = String.join(" / ", chosen);
        if (product.getVariants() != null) {
            for (Variant variant : product.getVariants()) {
                if (variant.getTitle().equalsIgnoreCase(chosenTitle)) selectedVariant = variant;
            }
        }
        if (selectedVariant != null) {
            product.setVariantId(selectedVariant.getId());
            product.setPrice(selectedVariant.getPrice());
            product.setCompareAtPrice(selectedVariant.getCompareAtPrice());
            product.setInventoryQuantity(selectedVariant.getInventoryQuantity());
            product.setAvailable(selectedVariant.available);
            if (selectedVariant.sku != null) product.setSku(selectedVariant.sku);
            if (selectedVariant.getImageUrl() != null) product.setImageUrl(selectedVariant.getImageUrl());
        } else if (!unchosen && product.getVariants() != null && product.getVariants().size() > 0 || product.getLimit() != null && product.getLimit() <= 0) {
            product.setAvailable(false);
        }
        updateUi();
        updateButtons();
    }

    void updateUi() {
        StringBuilder breaks = new StringBuilder();
        // One line per break with its minimum quantity and discount price. When breaks are
        // disabled or absent, the text is empty.
        if (AppConfig.quantityBreaksEnabled && product.getQuantityBreaks() != null) {
            for (QuantityBreak quantityBreak : product.getQuantityBreaks()) {
                if (breaks.length() > 0) breaks.append('\n');
                breaks.append(getString(R.string.product_quantity_break, quantityBreak.getMinQuantity(), PriceUtils.formatPrice(quantityBreak.getDiscountPrice())));
            }
        }
        breaksText.setText(breaks);
        Integer limit = product.getLimit();
        // The stock count shows only for an available product with a positive limit. For example,
        // an available product with a null limit still shows the out-of-stock text.
        stockText.setText(product.isAvailable() && limit != null && limit > 0 ? getString(R.string.product_in_stock, limit) : getString(R.string.product_out_of_stock));
        updateTotals();
    }

    /** The unit price for the quantity: the last quantity break it reaches, else the variant's price. */
    float unitPrice() {
        float price = product.getPrice();
        // A null quantity counts as 1.
        int quantity = product.getQuantity() == null ? 1 : product.getQuantity();
        if (AppConfig.quantityBreaksEnabled && product.getQuantityBreaks() != null) {
            for (QuantityBreak quantityBreak : product.getQuantityBreaks()) {
                // Keeps the lowest discount price among the breaks the quantity reaches, so the
                // order of the breaks does not matter. For example, with price 20 and breaks 5→18
                // and 10→15, quantity 12 gives 15 and quantity 3 gives 20.
                if (quantity >= quantityBreak.getMinQuantity() && quantityBreak.getDiscountPrice() < price) price = quantityBreak.getDiscountPrice();
            }
        }
        return price;
    }

    void updateTotals() {
        product.setSellingPrice(unitPrice());
        // The retail price is the larger of compare price and price, so a compare price below the
        // price shows no markdown.
        product.setRetailPrice(Math.max(product.getComparePrice(), product.getPrice()));
        priceText.setText(PriceUtils.formatPrice(product.getSellingPrice()));
    }

    void updateButtons() {
        Button addToCart = findViewById(R.id.product_add_to_cart);
        // An available product shows add to cart. Otherwise the button reads notify me only when
        // back-in-stock alerts are on and a customer is signed in. In every other case it reads
        // out of stock and is disabled.
        addToCart.setText(product.isAvailable() ? R.string.widget_add_to_cart
                : AppConfig.backToStockAlertEnabled && CustomerSession.getInstance() != null ? R.string.product_notify_me : R.string.product_out_of_stock);
        addToCart.setEnabled(product.isAvailable() || (AppConfig.backToStockAlertEnabled && CustomerSession.getInstance() != null));
    }

    void updateHeader() {
        View scroll = findViewById(R.id.product_scroll);
        // The collapsed title appears once the scroll passes the top of the full title.
        collapsedTitleText.setVisibility(scroll.getScrollY() > titleText.getTop() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.product_add_to_cart) {
            addToCart();
        } else if (id == R.id.product_wishlist) {
            boolean saved = ShopDatabase.isFavorite(product.getId(), db());
            if (saved) {
                ShopDatabase.removeFavorite(product.getId(), db());
            } else {
                ShopDatabase.addFavorite(product, db());
            }
            ((Button) view).setText(saved ? R.string.product_save : R.string.product_saved);
            Toast.makeText(this, saved ? R.string.product_removed_message : R.string.product_saved_message, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.product_write_review) {
            showReviewDialog();
        } else if (id == R.id.product_size_chart) {
            startActivity(new Intent(this, SizeChartActivity.class).putExtra("size_chart", product.getSizeChart()));
        } else if (id == R.id.cart_count) {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    void addToCart() {
        // The button is enabled for an unavailable product only when alerts are on and a session
        // exists, and the email lookup below depends on that session.
        if (!product.isAvailable()) {
            ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/stock_alert?appid=" + ApiConfig.appId + "&productid=" + product.getId() + "&variant=" + Uri.encode(chosenTitle)
                    + "&email=" + Uri.encode(CustomerSession.getInstance().email), new ProductMessageCallback(this));
            return;
        }
        // Every required option must have a value. The first one missing is named in a dialog, and
        // nothing is added.
        for (ProductOption option : product.getOptions()) {
            if (option.isRequired() && option.getSelectedValue() == null) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setListener(new ProductDialogListener(this));
                dialog.showConfirmation(this, getString(R.string.title_message_text), getString(R.string.product_choose_option, option.getName()));
                return;
            }
        }
        // The cart gets a new Product, not the displayed object, so later option changes on screen
        // do not alter the stored item.
        Product item = new Product();
        item.setProductId(product.getId());
        item.setName(product.getName());
        item.setSku(product.getSku());
        item.setImageUrl(product.getImageUrl());
        item.setSellingPrice(product.getSellingPrice());
        item.setRetailPrice(product.getRetailPrice());
        item.setQuantity(product.getQuantity() == null ? 1 : product.getQuantity());
        item.setBrandName(product.getVendor());
        // optionId takes the variant title and optionValue the variant id; both are empty without
        // a matched variant.
        item.setOptionId(selectedVariant == null ? "" : selectedVariant.getTitle());
        item.setOptionValue(selectedVariant == null ? "" : selectedVariant.getId());
        // A null limit is stored as 0 available.
        item.setAvailableQuantity(product.getLimit() == null ? 0 : product.getLimit());
        item.customAttributes = product.selectedOptions;
        // An item already in the cart opens a dialog instead of being added a second time.
        if (ShopDatabase.isInCart(item, db())) {
            cartDialog = new ActionDialog();
            cartDialog.setListener(new ProductCartDialogListener(this));
            cartDialog.show(this, getString(R.string.product_added_title), getString(R.string.product_in_cart_message));
            return;
        }
        showProgress();
        ShopDatabase.addToCart(item, db());
        // Posted after the database write, so the refresh sees the new cart item.
        new Handler(Looper.getMainLooper()).post(new ProductRefreshRunnable(this));
        // Header and footer turn green as confirmation, while the collapsed title shows the added
        // text. A task posted 2000 ms later receives the product name.
        headerLayout.setBackgroundColor(Color.rgb(46, 125, 50));
        footerLayout.setBackgroundColor(Color.rgb(46, 125, 50));
        collapsedTitleText.setVisibility(View.VISIBLE);
        collapsedTitleText.setText(R.string.product_added_title);
        titleResetHandler.postDelayed(new ProductTitleResetTask(this, product.getName()), 2000);
        AlertPopup popup = new AlertPopup();
        popup.setListener(new ProductDetailsCallback(this));
        popup.show(this, getString(R.string.product_added_title), getString(R.string.product_added_message, item.getQuantity(), item.getName()));
    }

    void closeCartDialog() {
        cartDialog = null;
    }

    void showReviewDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_write_review, null, false);
        // Stored in the field so the rating listener can write the chosen value into the dialog.
        ratingValue = view.findViewById(R.id.review_rating_value);
        final RatingBar ratingBar = view.findViewById(R.id.review_rating);
        final EditText text = view.findViewById(R.id.review_text);
        ratingBar.setOnRatingBarChangeListener(new ProductRatingListener(this));
        reviewDialog = new AlertDialog.Builder(this).setView(view).create();
        // Dismissing the dialog, whether or not a review was sent, reloads the reviews.
        reviewDialog.setOnDismissListener(dialog -> loadReviews());
        view.findViewById(R.id.review_submit).setOnClickListener(v -> {
            JSONObject params = new JSONObject();
            try {
                params.put("productid", product.getId());
                // The rating is truncated to a whole number, so 3.5 stars is sent as "3".
                params.put("rating", String.valueOf((int) ratingBar.getRating()));
                params.put("content", text.getText().toString());
                CustomerSession customer = CustomerSession.getInstance();
                // The customer name is sent only with a session; a guest review has none.
                if (customer != null) params.put("customer_name", customer.firstName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showProgress();
            ApiClient.fetchJsonWithParams(ApiConfig.baseUrl + "/v1/reviews/add?appid=" + ApiConfig.appId, params, new ReviewCallback(this));
        });
        reviewDialog.show();
    }

    void showProgress() {
        View view = LayoutInflater.from(this).inflate(R.layout.template_progress_popup, null, false);
        // Each call builds a new non-cancelable dialog and stores it in the field, and
        // dismissLoading closes the one held there.
        progressDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme).setView(view).setCancelable(false).create();
        progressDialog.show();
    }

    void dismissLoading() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    void dismissProgress() {
        dismissLoading();
    }

    DbHelper db() {
        // Every database call here goes through the application's shared helper.
        return MyApplication.getInstance().dbHelper;
    }

    /** The product's images; the selected position is the one in view. */
    class ImagesAdapter extends PagerAdapter {
        final List<String> images;
        /**
         * Stored through setSelectedPosition; the adapter itself never reads it.
         */
        int selectedPosition;

        ImagesAdapter(List<String> images) {
            this.images = images;
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its ImageView, which instantiateItem returns as the page's key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ProductDetailsActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ProductCard.loadImage(image, images.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's ImageView is removed when the pager lets go of it, so pages far from the
            // one in view hold no views.
            container.removeView((View) object);
        }
    }
}
