package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.ShopDatabase;

import com.cuffsnlashes.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small static helpers for text that goes into URLs or onto the screen, and for the screens.
 */
public class CustomerIdUtil {

    /**
     * Makes a customer id safe for a query string.
     */
    public static String encode(String customerId) throws UnsupportedEncodingException {
        return URLEncoder.encode(customerId, "UTF-8");
    }

    /**
     * Display text with runs of white space made one space and the ends trimmed.
     */
    public static String sanitize(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }

    /**
     * A name that may hold HTML entities or tags, as display text.
     */
    public static String cleanName(String name) {
        return sanitize(Html.fromHtml(name).toString());
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows.
     */
    public static void resizeListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setToolbarTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    public static void setScreenTitle(Activity activity, String title) {
        setToolbarTitle(activity, title);
    }

    /**
     * Shows the number of items in the cart on the screen's cart_count view, hidden when empty.
     */
    public static void updateCartCount(Activity activity, Context context) {
        View view = activity.findViewById(R.id.cart_count);
        if (view instanceof TextView && MyApplication.getInstance().dbHelper != null) {
            int count = ShopDatabase.getCartCount(MyApplication.getInstance().dbHelper);
            ((TextView) view).setText(String.valueOf(count));
            view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
