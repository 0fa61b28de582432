/*
 * Turns links into screen launches. The URI open is the entry for URLs: first the store's keyword
 * list sends matching URLs to the browser, then exact path mappings, then, with auto mapping on,
 * known store paths become typed links or a direct results launch. Nearly every path ends in the
 * typed open, which maps a lower-cased type to an Intent and adds title and source. openProduct,
 * openHome, openCheckout and openAccountPage build and start their screens directly. The private
 * link helper builds the typed links the URI open hands on, with the caller's title as name.
 */
package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.DeeplinkMapping;
import app.core.model.Order;

import com.cuffsnlashes.R;
import com.qualaro.robin.activity.BlogListActivity;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.activity.LoginActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.activity.RegisterActivity;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.activity.SearchResultsActivity;

import java.net.URI;
import java.util.Locale;

/**
 * The screen router. A link is a type and a value (product, collection, vendor, search, cart,
 * page, blog, article, url), or a URL, which is matched against the store's link mappings and
 * then, with auto mapping on, against the store's URL paths. Anything else opens in the browser
 * screen. Every screen gets the caller's "source".
 */
public class Navigator {

    /**
     * The type is lower-cased in Locale.ROOT, so "Product" and "PRODUCT" both match; a null type,
     * value or title becomes "", so no extra ever carries null.
     */
    public static void open(Activity activity, Context context, DeeplinkMapping link, String source) {
        String type = link.getType() == null ? "" : link.getType().toLowerCase(Locale.ROOT);
        String value = link.getValue() == null ? "" : link.getValue();
        // A non-empty name wins over the title; name "" with title "Sale" gives "Sale".
        String title = link.getName() != null && link.getName().length() > 0 ? link.getName()
                : link.getTitle() == null ? "" : link.getTitle();
        Intent intent;
        switch (type) {
            case "product":
                // Product returns early: openProduct builds its own intent, which carries the
                // source but no title.
                openProduct(activity, value, source);
                return;
            case "collection":
                intent = new Intent(context, SearchResultsActivity.class).putExtra("collection_id", value);
                break;
            case "vendor":
                intent = new Intent(context, SearchResultsActivity.class).putExtra("vendor", value);
                break;
            case "search":
                // A search with an empty value opens the search entry screen instead of results.
                intent = value.length() > 0 ? new Intent(context, SearchResultsActivity.class).putExtra("query", value)
                        : new Intent(context, SearchActivity.class);
                break;
            case "cart":
                intent = new Intent(context, CartActivity.class);
                break;
            case "page":
                intent = new Intent(context, HomeActivity.class).putExtra("page_handle", value);
                break;
            case "blog":
                // Blog and article each set the other handle to "", so the list screen gets one
                // handle and one empty one.
                intent = new Intent(context, BlogListActivity.class).putExtra("blog_handle", value).putExtra("article_handle", "");
                break;
            case "article":
                intent = new Intent(context, BlogListActivity.class).putExtra("article_handle", value).putExtra("blog_handle", "");
                break;
            case "url":
            case "webpage":
                intent = new Intent(context, BrowserActivity.class).putExtra("url", value);
                break;
            default:
                // Unknown or empty types fall back to the home screen with just title and source.
                intent = new Intent(context, HomeActivity.class);
        }
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void openNotification(Activity activity, Context context, DeeplinkMapping link, String source) {
        open(activity, context, link, source);
    }

    public static void open(URI uri, Activity activity, Context context, String source, String title) {
        String url = uri.toString();
        // Trailing slashes are dropped on both sides of the match, so "/pages/about/" and
        // "/pages/about" match the same mapping.
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
        // The setting is comma-separated; a URL containing any non-blank entry skips all mappings
        // and opens in the browser, and blank entries, such as from "a,,b", are ignored.
        for (String keyword : AppConfig.invalidDeeplinkKeywords.split(",")) {
            if (keyword.trim().length() > 0 && url.contains(keyword.trim())) {
                open(activity, context, link("url", url, title), source);
                return;
            }
        }
        for (DeeplinkMapping mapping : AppConfig.deeplinkMappings) {
            // The first mapping in list order whose path equals the URL path wins; an empty path,
            // as for a bare host, never matches.
            if (mapping.getPath() != null && path.length() > 0 && path.equals(mapping.getPath().replaceAll("/+$", ""))) {
                open(activity, context, mapping, source);
                return;
            }
        }
        // The result when auto mapping is off or no store path below applies: the browser with the
        // full URL.
        DeeplinkMapping link = link("url", url, title);
        if (ApiConfig.autoDeeplinkMapping) {
            // The leading slash is dropped before splitting, so "/blogs/news/hello" gives
            // ["blogs", "news", "hello"].
            String[] parts = path.replaceFirst("^/", "").split("/");
            // "/products/" may sit anywhere in the path, so
            // "/collections/sale/products/red-shoe/x" still opens a product; 10 is the length of
            // "/products/", and the key is the next segment, here "red-shoe".
            int products = path.indexOf("/products/");
            if (products >= 0) {
                link = link("product", path.substring(products + 10).split("/")[0], title);
            } else if (parts[0].equals("collections") && parts.length > 1) {
                // Collections are started here with a "handle" extra, since the typed open's
                // collection case only sets collection_id.
                Intent intent = new Intent(context, SearchResultsActivity.class).putExtra("handle", parts[1]);
                activity.startActivity(intent.putExtra("title", title).putExtra("source", source));
                return;
            } else if (parts[0].equals("blogs") && parts.length > 2) {
                link = link("article", parts[2], title);
            } else if (parts[0].equals("blogs") && parts.length > 1) {
                link = link("blog", parts[1], title);
            } else if (parts[0].equals("search")) {
                // The query is read from the q parameter; a missing one gives "", which opens the
                // search entry screen.
                String query = Uri.parse(url).getQueryParameter("q");
                link = link("search", query == null ? "" : query, title);
            } else if (parts[0].equals("cart")) {
                link = link("cart", "", title);
            }
        }
        open(activity, context, link, source);
    }

    public static void openDeeplink(URI uri, Activity activity, Context context, String source, String title) {
        open(uri, activity, context, source, title);
    }

    public static void openDeepLink(URI uri, Activity activity, Context context, String source, String title) {
        open(uri, activity, context, source, title);
    }

    /**
     * An all-digit key is a product id, anything else a handle. With no key the product screen
     * shows the current product.
     */
    public static void openProduct(Activity activity, String idOrHandle, String source) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        if (idOrHandle != null) {
            intent.putExtra(idOrHandle.matches("\\d+") ? "productID" : "product_handle", idOrHandle);
        }
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * The home screen as a new task. Unless keepCaller is set, the calling screen is finished.
     */
    public static void openHome(Activity activity, boolean keepCaller) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task before home starts, so back from home leaves
        // the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (!keepCaller) {
            activity.finish();
        }
    }

    public static void openCheckout(Order order, Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        // No source extra is set here, unlike the other launches.
        intent.putExtra("url", order.checkoutUrl);
        intent.putExtra("title", activity.getResources().getString(R.string.router_checkout_title));
        activity.startActivity(intent);
    }

    /**
     * Guest checkout and registration open the register screen (registration opens the store's
     * own registration page when it has one); otherwise the login screen.
     */
    public static void openAccountPage(Activity activity, boolean register, boolean guest, String source) {
        Intent intent;
        // The store's own registration page is used only for plain registration, never for guest
        // checkout.
        if (register && !guest && ApiConfig.customRegistrationEnabled) {
            intent = new Intent(activity, BrowserActivity.class).putExtra("url", ApiConfig.customRegistrationUrl);
        } else if (register || guest) {
            intent = new Intent(activity, RegisterActivity.class).putExtra("guestcheckout", guest);
        } else {
            intent = new Intent(activity, LoginActivity.class);
        }
        // A null source is sent as "".
        intent.putExtra("source", source == null ? "" : source);
        activity.startActivity(intent);
    }

    private static DeeplinkMapping link(String type, String value, String title) {
        DeeplinkMapping link = new DeeplinkMapping();
        link.setType(type);
        link.setValue(value);
        link.setName(title);
        return link;
    }
}
