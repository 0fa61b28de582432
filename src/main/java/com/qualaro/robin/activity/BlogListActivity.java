/*
 * Shows either a list of blog articles or a single article, fetched from the store API, and picks
 * the request from the launch intent extras. onCreate reads the blog id and custom CSS from
 * AppConfig.configJson, wires the list click listener and then builds the request URL. List
 * requests show a blocking progress dialog first; single-article requests do not. The callback and
 * listener objects are handed this activity, and buildHtml and dismissProgress are not private, so
 * they can be called from outside this class.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.api.ApiClient;

import app.core.model.ApiConfig;
import app.core.model.AppConfig;
import app.core.model.BlogArticle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.cuffsnlashes.R;
import com.qualaro.utils.CustomerIdUtil;
import com.qualaro.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogListActivity extends LocalizationActivity {
    ListView blogListView;
    List<BlogArticle> blogs;
    AlertDialog progressDialog;
    String blogId;
    String customArticleCss;

    /**
     * Empty strings rather than null let URL building and the length check in buildHtml work when
     * the config has no blog section.
     */
    public BlogListActivity() {
        blogId = "";
        customArticleCss = "";
    }

    /**
     * Requests a single article by its handle, with no progress dialog, unlike
     * fetchArticleWithProgress.
     */
    private void fetchArticle(String url) {
        ApiClient.fetchArticles(url, new BlogArticleCallback(this));
    }

    /**
     * The dialog is shown before the request starts, and its callback is given this activity,
     * which has dismissProgress to close it.
     */
    private void fetchArticleWithProgress(String url) {
        showProgress();
        ApiClient.fetchArticles(url, new BlogListCallback(this));
    }

    /**
     * Wraps an article body in a complete HTML page, with a viewport meta tag and customArticleCss
     * in the head. When the CSS is empty, the built-in style is stored into the field, so later
     * calls reuse it.
     */
    final String buildHtml(String body) {
        if (customArticleCss.length() == 0) {
            customArticleCss = "<style>div,img,iframe,ul,li,p,body,table{max-width:100% !important; font-size:15px;} div{margin-bottom: 20px; padding-left: 20px; padding-right: 20px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}</style>";
        }
        String html = "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" + customArticleCss + "</head><body>" + body + "</body></html>";
        return html.replaceAll("\"//cdn.shopify", "\"https://cdn.shopify").replaceAll("src=\"//", "src=\"https://");
    }

    /**
     * Does nothing when no dialog was created or when it is already hidden; any exception while
     * dismissing is logged and swallowed.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Inflates the progress layout into a non-cancelable dialog, so back presses and outside taps
     * cannot close it while the list loads. The dialog is kept in progressDialog for
     * dismissProgress.
     */
    private void showProgress() {
        try {
            View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(view);
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The language is set before super.onCreate, so the locale is in place before the content
        // view is inflated.
        setLanguage(LanguageUtil.getLanguage());
        super.onCreate(bundle);
        setContentView(R.layout.blog_list);
        blogListView = (ListView) findViewById(R.id.blog_listview);
        blogs = new ArrayList();
        try {
            // getString throws if either key is missing, and the catch only logs. blogId may
            // therefore be set while customArticleCss stays empty, in which case buildHtml falls
            // back to its built-in style.
            if (AppConfig.configJson.has("blog")) {
                JSONObject jsonobject = AppConfig.configJson.getJSONObject("blog");
                blogId = jsonobject.getString("blog_id");
                customArticleCss = jsonobject.getString("custom_article_css");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        blogListView.setOnItemClickListener(new BlogListItemClickListener(this));
        loadArticleFromIntent();
        CustomerIdUtil.setToolbarTitle(this, getResources().getString(R.string.title_blog_activity));
    }

    /**
     * Starts from the blog-id list URL. A non-empty article_handle extra fetches that single
     * article; otherwise a non-empty blog_handle extra replaces the URL with that blog's list. The
     * finally block runs the list request whenever url is non-empty, including after an exception.
     */
    private void loadArticleFromIntent() {
        String url = "";

        try {
            url = ApiConfig.baseUrl + "/fetch_shopify_article?appid=" + ApiConfig.appId + "&blogId=" + blogId;
            Intent intent = getIntent();
            if (intent != null) {
                // getStringExtra returns null when the extra is absent, so length() throws here;
                // the catch logs it and the finally block still loads the blog-id list.
                if (intent.getStringExtra("article_handle").length() > 0) {
                    String articleUrl = ApiConfig.baseUrl + "/fetch_shopify_article?appid=" + ApiConfig.appId + "&handle=" + intent.getStringExtra("article_handle");
                    fetchArticle(articleUrl);
                } else if (intent.getStringExtra("blog_handle").length() > 0) {
                    url = ApiConfig.baseUrl + "/fetch_shopify_article?appid=" + ApiConfig.appId + "&blog_handle=" + intent.getStringExtra("blog_handle");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (url.length() > 0) {
                fetchArticleWithProgress(url);
            }
        }
    }
}
