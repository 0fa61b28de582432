package app.ui;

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

import app.api.ResponseParser;
import app.core.model.Addon;
import app.core.model.DeeplinkMapping;
import app.core.model.PageConfig;
import app.core.model.Product;
import app.storage.ShopDatabase;

import com.cuffsnlashes.R;
import com.qualaro.robin.activity.WebPageViewClient;
import com.qualaro.utils.DeeplinkHandler;
import com.qualaro.utils.MyApplication;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One store page (a bottom-bar tab): its addons from ResponseParser.parsePage, top to bottom. Each
 * addon shows its title when it asks for one, then one row per item of its data (banners,
 * categories, collections), and the recently viewed addon one row per recently viewed product.
 * Tapping a row opens its link.
 */
public class HomeFragment extends Fragment {

    private static final int RECENTLY_VIEWED = 4;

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
            if (addon.getType() == RECENTLY_VIEWED) {
                for (Product product : ShopDatabase.getRecentlyViewed("", MyApplication.getInstance().dbHelper)) {
                    DeeplinkMapping link = new DeeplinkMapping();
                    link.setType("product");
                    link.setValue(product.getProductId());
                    link.setName(product.getName());
                    addRow(inflater, content, product.getImageUrl(), product.getName(), link);
                }
            }
            JSONArray data = addon.getData();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    addRow(inflater, content, item.optString("image"), item.optString("title"), new DeeplinkMapping(item));
                }
            }
        }
        return scrollView;
    }

    private void addRow(LayoutInflater inflater, LinearLayout content, String image, String title, final DeeplinkMapping link) {
        View row = inflater.inflate(R.layout.item_page_link, content, false);
        ((TextView) row.findViewById(R.id.page_link_title)).setText(title);
        if (image != null && image.length() > 0) {
            Picasso.get().load(image).into((ImageView) row.findViewById(R.id.page_link_image));
        }
        row.setOnClickListener(v -> DeeplinkHandler.open(getActivity(), getActivity().getApplicationContext(), link, "Home"));
        content.addView(row);
    }
}
