/*
 * Loads products a page at a time on a background ResultsTask and appends each page to products,
 * which the grid shows. Every request carries the current page, filterString, sort value and
 * cursor. isLoading and lastPage gate loadResults, so overlapping or past-the-end loads are
 * ignored. A new filter from FilterActivity clears the list, resets paging and loads page one
 * again. Card cart buttons add products to the cart, and taps on results are reported to
 * analytics.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.ResponseParser;
import app.api.StoreDispatcher;
import app.core.data.adapter.FilterAdapter;
import app.core.model.ApiConfig;
import app.core.model.FilterGroup;
import app.core.model.OptionValue;
import app.core.model.Product;
import app.storage.DbHelper;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.MyApplication;
import com.qualaro.widget.gridview.ProductGridView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The products of a search ("query"), collection ("collection_id"), vendor or handle, a page at a
 * time from the server: more pages load on scroll until the last one. The sort list and
 * FilterActivity narrow them.
 */
public class SearchResultsActivity extends AppCompatActivity {
    /**
     * Request code that picks out FilterActivity's answer in onActivityResult.
     */
    static final int FILTER_REQUEST = 1;

    List<Product> products = new ArrayList<Product>();
    JSONObject eventProperties;
    DbHelper database;
    int selectedFilterPosition;
    /**
     * The sort value sent with every page request; it starts as the first entry of
     * search_sort_values.
     */
    String selectedFilter;
    List<OptionValue> filters = new ArrayList<>();
    ProductGridView productGrid;
    View progressView;
    View emptyView;
    ListView filterListView;
    /**
     * True from the start of a ResultsTask until its onPostExecute, which blocks a second
     * concurrent load.
     */
    boolean isLoading;
    /**
     * True when filterString is non-empty; while it is set, first-page responses no longer have
     * their filters parsed.
     */
    boolean filterApplied;
    String searchUrl = "";
    String query, collectionId, vendor, handle;
    /**
     * page and cursor describe the next page to load; resetResults returns them to page 1 with no
     * cursor.
     */
    int page = 1;
    String cursor = "";
    /**
     * Set once a page comes back empty, failed or without a next_cursor; after that, loadResults
     * does nothing.
     */
    boolean lastPage;
    String filterString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        database = MyApplication.getInstance().dbHelper;
        query = getIntent().getStringExtra("query");
        collectionId = getIntent().getStringExtra("collection_id");
        vendor = getIntent().getStringExtra("vendor");
        handle = getIntent().getStringExtra("handle");
        String title = getIntent().getStringExtra("title");
        CustomerIdUtil.setToolbarTitle(this, title != null && title.length() > 0 ? title : getString(R.string.title_search_results));
        productGrid = (ProductGridView) findViewById(R.id.results_grid);
        progressView = findViewById(R.id.results_progress);
        emptyView = findViewById(R.id.results_empty);
        filterListView = (ListView) findViewById(R.id.results_sort_list);
        productGrid.setProductActionListener(new SearchResultsProductListener(this));
        productGrid.setOnScrollListener(new SearchResultsScrollListener(this));
        // Each sort value becomes one OptionValue row of the sort list, in resource order.
        for (String value : getResources().getStringArray(R.array.search_sort_values)) {
            OptionValue option = new OptionValue();
            option.setValue(value);
            filters.add(option);
        }
        selectedFilter = filters.get(0).getValue();
        FilterAdapter filterAdapter = new FilterAdapter(this, filters);
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(new SearchResultsItemClickListener(this, filterAdapter));
        findViewById(R.id.results_sort).setOnClickListener(v ->
                filterListView.setVisibility(filterListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.results_filter).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FilterActivity.class), FILTER_REQUEST));
        // Only text searches also ask the server for a search URL; the product load below runs for
        // every source.
        if (query != null) {
            try {
                ApiClient.fetchJson(ApiConfig.baseUrl + "/v1/search_url?appid=" + ApiConfig.appId + "&q="
                        + URLEncoder.encode(query, "UTF-8"), new SearchUrlCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadResults();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomerIdUtil.updateCartCount(this, this);
    }

    /** Back from FilterActivity with its choices: the checked values of each group become the filter. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILTER_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        // For example, Color with Red and Blue checked plus Size with M gives
        // "Color:Red|Blue,Size:M". Aliases replace names and titles where set, and groups with
        // nothing checked are left out.
        StringBuilder filter = new StringBuilder();
        for (FilterGroup group : FilterActivity.filterGroups) {
            StringBuilder values = new StringBuilder();
            for (FilterGroup.FilterValue value : group.getOptions()) {
                if (value.isChecked()) {
                    values.append(values.length() > 0 ? "|" : "").append(value.getAlias() != null ? value.getAlias() : value.getName());
                }
            }
            if (values.length() > 0) {
                filter.append(filter.length() > 0 ? "," : "").append(group.getAlias() != null ? group.getAlias() : group.getTitle()).append(':').append(values);
            }
        }
        filterString = filter.toString();
        filterApplied = filterString.length() > 0;
        // The list is emptied before the reload so that filtered pages are not appended to
        // unfiltered ones.
        products.clear();
        productGrid.setProducts(products);
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resetResults();
        loadResults();
    }

    void resetResults() {
        page = 1;
        cursor = "";
        lastPage = false;
    }

    void loadResults() {
        // Scrolling can call this many times; the two flags turn the extra calls into no-ops.
        if (lastPage || isLoading) {
            return;
        }
        isLoading = true;
        new ResultsTask().execute();
    }

    void loadMoreResults() {
        loadResults();
    }

    void loadMoreFilteredResults() {
        loadResults();
    }

    /**
     * query is null for collection, vendor or handle lists; JSONObject.put drops null values, so
     * the event then has no Search key.
     */
    void onProductSelected(int position) {
        eventProperties = new JSONObject();
        try {
            eventProperties.put("Name", products.get(position).getName());
            eventProperties.put("Search", query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackEvent("Search Result Clicked", eventProperties, this);
    }

    /** The card's cart button: adds the product to the cart. */
    void handleProductAction(int position) {
        // The toast appears only when addToCart reports success; the cart count is refreshed
        // either way.
        if (ShopDatabase.addToCart(products.get(position), database)) {
            Toast.makeText(this, R.string.item_added_cart, Toast.LENGTH_SHORT).show();
        }
        CustomerIdUtil.updateCartCount(this, this);
    }

    /** One page of products; the page after it is known from the response's next_cursor. */
    class ResultsTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            // Only the first non-null source is used, so an intent carrying both collection_id and
            // query lists the collection.
            if (collectionId != null) {
                return ApiClient.getCollectionProducts(collectionId, page, filterString, selectedFilter, cursor);
            } else if (vendor != null) {
                return ApiClient.getVendorProducts(vendor, page, filterString, selectedFilter, cursor);
            } else if (handle != null) {
                return ApiClient.getProductByHandle(handle, page, filterString, selectedFilter, cursor);
            }
            return ApiClient.searchProducts(query == null ? "" : query, page, filterString, selectedFilter, cursor);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            isLoading = false;
            progressView.setVisibility(View.GONE);
            // A failed request counts as an empty page.
            List<Product> found = response == null ? new ArrayList<Product>() : StoreDispatcher.fetchProducts(response, database, true);
            // Filter choices are parsed only from the first page of an unfiltered load, never from
            // a filtered response.
            if (response != null && page == 1 && !filterApplied) {
                ResponseParser.parseFilters(response);
            }
            products.addAll(found);
            cursor = response == null ? "" : response.optString("next_cursor", "");
            // For example, page 1 with 20 products and a next_cursor moves to page 2 with that
            // cursor. A later page without a next_cursor ends paging, and so does any empty or
            // failed page.
            lastPage = found.isEmpty() || cursor.isEmpty();
            // page advances even after a failure, but lastPage is then set, so no further page is
            // requested.
            page++;
            productGrid.setProducts(products);
            productGrid.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
