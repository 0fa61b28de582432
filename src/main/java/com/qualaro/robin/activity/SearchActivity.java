/*
 * Drives the search screen by switching between three views: recent searches, server suggestions
 * and a grid of product names. Listener classes attached in onCreate handle typing, the keyboard
 * action and taps. SuggestionTask reads searchText when it is built, so searchText must be current
 * before a task is created. Recent searches are reread from the database on every resume, and
 * performSearch records a search and opens SearchResultsActivity with it as both query and title.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ResponseParser;
import app.api.StoreDispatcher;
import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Search: while the shopper types, the server's suggestions and first matching products; with an
 * empty field, the recent searches from the database. Submitting saves the search and opens the
 * results.
 */
public class SearchActivity extends AppCompatActivity {
    EditText searchField;
    /**
     * The text the latest suggestions must match; each SuggestionTask compares it with its own
     * query on completion.
     */
    String searchText = "";
    List<String> suggestions = new ArrayList<>();
    /**
     * Products from the last accepted suggestion response; their count is what performSearch
     * stores with a search.
     */
    List<Product> products = new ArrayList<>();
    List<String> recentSearches = new ArrayList<>();
    GridView productGrid;
    View sortBar;
    ListView suggestionListView;
    TextView noResultsText;
    ListView recentSearchesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchField = (EditText) findViewById(R.id.search_field);
        productGrid = (GridView) findViewById(R.id.search_products);
        sortBar = findViewById(R.id.search_products_header);
        suggestionListView = (ListView) findViewById(R.id.search_suggestions);
        noResultsText = (TextView) findViewById(R.id.search_no_results);
        recentSearchesView = (ListView) findViewById(R.id.recent_searches);
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        suggestionListView.setOnItemClickListener(new SearchSuggestionClickListener(this));
        productGrid.setOnItemClickListener(new SearchResultClickListener(this));
        // The index matches because the adapter was built from this same recentSearches list.
        recentSearchesView.setOnItemClickListener((parent, view, i, id) -> performSearch(recentSearches.get(i)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a search saved before opening its results appears on
        // return; the newest ten by id.
        recentSearches = ShopDatabase.getRecentSearches("ORDER BY id DESC LIMIT 10", MyApplication.getInstance().dbHelper);
        recentSearchesView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, recentSearches));
    }

    /** Saves the search (once per keyword) and opens its results. */
    void performSearch(String query) {
        // The count saved is the number of suggestion products shown last, which may come from
        // earlier text or be zero.
        ShopDatabase.saveSearch(query, products.size(), MyApplication.getInstance().dbHelper);
        startActivity(new Intent(this, SearchResultsActivity.class).putExtra("query", query).putExtra("title", query));
    }

    /** Fetches the suggestions and first products for searchText and shows them. */
    class SuggestionTask extends AsyncTask<String, Void, JSONObject> {
        /**
         * Captured when the task is built, not when it runs, which ties each task to the text of
         * that moment.
         */
        final String query = searchText;

        @Override
        protected JSONObject doInBackground(String... params) {
            // Blank or whitespace-only text makes no request, and the null result makes
            // onPostExecute return without touching the views.
            return query.trim().isEmpty() ? null : ApiClient.searchProductsWithSuggestions(query.trim(), 1, "", "best", "", true);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            // An answer for text the field no longer holds is dropped, so a slow response cannot
            // overwrite newer results.
            if (response == null || !query.equals(searchText)) {
                return;
            }
            try {
                // A keyword parse failure only empties the suggestions; the products are still
                // shown.
                suggestions = ResponseParser.parseKeywords(response);
            } catch (Exception e) {
                suggestions = new ArrayList<>();
            }
            products = StoreDispatcher.fetchProducts(response, MyApplication.getInstance().dbHelper, false);
            List<String> names = new ArrayList<>();
            for (Product product : products) {
                names.add(product.getName());
            }
            suggestionListView.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, suggestions));
            productGrid.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, names));
            // Any accepted response hides the recent searches. The no-results text shows only when
            // suggestions and products are both empty.
            recentSearchesView.setVisibility(View.GONE);
            suggestionListView.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
            productGrid.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
            sortBar.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
            noResultsText.setVisibility(products.isEmpty() && suggestions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
