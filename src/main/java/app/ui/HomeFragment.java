/*
 * Builds a page's views in code from the config that ResponseParser parses out of the "menuUrl"
 * argument, or shows a WebView when the page is a web page. Addons are handled in order: an
 * optional title, then a placeholder or link row by type, then rows or a banner slider built from
 * the addon's data. Two placeholders are filled later: the products row by ProductsTask once its
 * collection arrives, and the recently viewed container in onResume. addRow builds the rows for
 * both data items and recently viewed products, so every such row opens its link through
 * DeeplinkHandler.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ResponseParser;
import app.api.StoreDispatcher;
import app.core.model.Addon;
import app.core.model.DeeplinkMapping;
import app.core.model.PageConfig;
import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.robin.activity.BannerClickListener;
import com.qualaro.robin.activity.CrumbActivity;
import com.qualaro.robin.activity.WebPageViewClient;
import com.qualaro.utils.DeeplinkHandler;
import com.qualaro.utils.MyApplication;
import com.qualaro.widget.horizontalview.BannerSlider;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One store page (a bottom-bar tab): its addons from ResponseParser.parsePage, top to bottom. Each
 * addon shows its title when it asks for one, then one row per item of its data (banners,
 * categories, collections), and the recently viewed addon one row per recently viewed product.
 * Tapping a row opens its link. Banners slide; a products list shows its collection as a row of
 * cards.
 */
public class HomeFragment extends Fragment {

    /**
     * Codes compared against addon.getType(). An addon matching none of them still gets its title
     * and one row per data item.
     */
    private static final int SLIDER = 1;
    private static final int RECENTLY_VIEWED = 4;
    private static final int PRODUCTS_LIST = 11;
    private static final int CATEGORY_TREE = 15;
    private static final int CRUMB_VIEW = 17;

    /**
     * Set only when the page has a recently viewed addon. If a page has several, only the last
     * container is kept and refilled.
     */
    private LinearLayout recentlyViewed;

    /**
     * The URL travels in the arguments bundle, so it is still there when the system recreates the
     * fragment. onCreateView reads it back under the same "menuUrl" key.
     */
    public static Fragment newInstance(String menuUrl) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("menuUrl", menuUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        PageConfig page = ResponseParser.parsePage(getArguments().getString("menuUrl"));
        // A web page replaces the whole addon layout: the WebView is returned directly and the
        // addons are never read.
        if (page.isWebpageEnabled()) {
            WebView web = new WebView(getActivity());
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebPageViewClient());
            web.loadUrl(page.getWebpageUrl());
            return web;
        }
        if (page.getAddons() == null) {
            return scrollView;
        }
        for (Addon addon : page.getAddons()) {
            if (addon.isShowTitle()) {
                TextView title = (TextView) inflater.inflate(R.layout.item_page_title, content, false);
                title.setText(addon.getTitle().optString("text"));
                content.addView(title);
            }
            // Only an empty container is added here; onResume, which runs after onCreateView, adds
            // its rows.
            if (addon.getType() == RECENTLY_VIEWED) {
                recentlyViewed = new LinearLayout(getActivity());
                recentlyViewed.setOrientation(LinearLayout.VERTICAL);
                content.addView(recentlyViewed);
            }
            // The row is added while still empty so it keeps its place among the addons, and the
            // task fills it later.
            if (addon.getType() == PRODUCTS_LIST) {
                HorizontalRecyclerView row = new HorizontalRecyclerView(getActivity());
                content.addView(row);
                new ProductsTask(row, addon.getConfig()).execute();
            }
            // Unlike data rows, this row opens CrumbActivity directly rather than going through
            // DeeplinkHandler.
            if (addon.getType() == CATEGORY_TREE || addon.getType() == CRUMB_VIEW) { // a row to the category tree
                View row = inflater.inflate(R.layout.item_page_link, content, false);
                ((TextView) row.findViewById(R.id.page_link_title)).setText(addon.getName());
                row.setOnClickListener(v -> startActivity(new Intent(getActivity(), CrumbActivity.class).putExtra("title", addon.getName())));
                content.addView(row);
            }
            // Slider items are kept in three lists at matching indexes, so the link, image and
            // title of item i all sit at index i.
            List<DeeplinkMapping> banners = new ArrayList<>();
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            JSONArray data = addon.getData();
            // An entry that is not a JSON object gives null from optJSONObject and is skipped.
            // Every object item of a non-slider addon becomes a row, whatever the addon's type.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null && addon.getType() == SLIDER) {
                    banners.add(new DeeplinkMapping(item));
                    images.add(item.optString("image"));
                    titles.add(item.optString("title"));
                } else if (item != null) {
                    addRow(inflater, content, item.optString("image"), item.optString("title"), new DeeplinkMapping(item));
                }
            }
            // Stays empty unless the addon is a slider with at least one object item, so other
            // addons get no slider.
            if (!banners.isEmpty()) {
                BannerSlider slider = new BannerSlider(getActivity());
                slider.setImages(images, titles);
                slider.setOnBannerClickListener(new BannerClickListener(getActivity(), banners));
                content.addView(slider);
            }
        }
        return scrollView;
    }

    /** The recently viewed rows, each time the page shows: products viewed meanwhile are listed. */
    @Override
    public void onResume() {
        super.onResume();
        if (recentlyViewed == null) return;
        // Cleared first, so that resuming again does not add the same rows twice.
        recentlyViewed.removeAllViews();
        for (Product product : ShopDatabase.getRecentlyViewed("", MyApplication.getInstance().dbHelper)) {
            // Each product gets a link of type "product" with its id as the value, so a tap takes
            // the same DeeplinkHandler path as a data row.
            DeeplinkMapping link = new DeeplinkMapping();
            link.setType("product");
            link.setValue(product.getProductId());
            link.setName(product.getName());
            addRow(getActivity().getLayoutInflater(), recentlyViewed, product.getImageUrl(), product.getName(), link);
        }
    }

    /**
     * An empty or null image leaves the row's image view as inflated; Picasso loads any other URL
     * in the background.
     */
    private void addRow(LayoutInflater inflater, LinearLayout content, String image, String title, final DeeplinkMapping link) {
        View row = inflater.inflate(R.layout.item_page_link, content, false);
        ((TextView) row.findViewById(R.id.page_link_title)).setText(title);
        if (image != null && image.length() > 0) {
            Picasso.get().load(image).into((ImageView) row.findViewById(R.id.page_link_image));
        }
        row.setOnClickListener(v -> DeeplinkHandler.open(getActivity(), getActivity().getApplicationContext(), link, "Home"));
        content.addView(row);
    }

    /** The first page of the addon's collection, in its sort, as cards; a tap opens the product. */
    private class ProductsTask extends AsyncTask<Void, Void, JSONObject> {
        final HorizontalRecyclerView row;
        final JSONObject config;

        ProductsTask(HorizontalRecyclerView row, JSONObject config) {
            this.row = row;
            this.config = config;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Runs off the main thread. collection_id and sort come from the addon config and read
            // as "" when absent.
            return ApiClient.getCollectionProducts(config.optString("collection_id"), 1, "", config.optString("sort"), "");
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            // Stops on a failed request (null response) or a detached fragment, because
            // getActivity() is then null and the click handler needs it.
            if (response == null || getActivity() == null) return;
            // The click listener captures this same list, so a tapped position indexes the
            // products the row shows.
            final List<Product> products = StoreDispatcher.fetchProducts(response, MyApplication.getInstance().dbHelper, true);
            row.setProducts(products, R.color.white);
            row.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    DeeplinkHandler.openProduct(getActivity(), products.get(position).getId(), "Home");
                }
            });
        }
    }
}
