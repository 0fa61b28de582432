/*
 * Fills the blog list screen from a JSON "articles" response. It hides the progress indicator,
 * appends one BlogArticle per entry to the activity's shared blogs list, then binds a new
 * BlogListAdapter over that list to blogListView. Entries need the same string fields as in
 * BlogArticleCallback, plus an optional "image" object with src, width and height. On a request
 * error, the progress indicator is dismissed and a message dialog is shown; confirming it closes
 * the activity through BlogErrorDialogListener.
 */
package com.qualaro.robin.activity;

import app.adapter.BlogListAdapter;
import app.api.ResultCallback;
import app.core.model.BlogArticle;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogListCallback implements ResultCallback<JSONObject> {

    final BlogListActivity activity;

    BlogListCallback(BlogListActivity blogListActivity) {
        this.activity = blogListActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The indicator is dismissed before parsing, so it goes away even when parsing throws.
        activity.dismissProgress();
        try {
            JSONArray articles = response.getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject item = articles.getJSONObject(i);
                String articleId = item.getString("id");
                String title = item.getString("title");
                String createdAt = item.getString("created_at");
                String bodyHtml = item.getString("body_html");
                String author = item.getString("author");
                if (articles.getJSONObject(i).has("image")) {
                    JSONObject image = articles.getJSONObject(i).getJSONObject("image");
                    String src = image.getString("src");
                    int width = image.getInt("width");
                    int height = image.getInt("height");
                    BlogArticle blogArticle = new BlogArticle(articleId, title, createdAt, bodyHtml, activity.blogId, author, src, width, height);
                    // Articles are appended to activity.blogs without clearing it first, so a
                    // later successful response adds its articles after the existing ones.
                    activity.blogs.add(blogArticle);
                } else {
                    if (!articles.getJSONObject(i).has("image")) {
                        BlogArticle blogArticle = new BlogArticle(articleId, title, createdAt, bodyHtml, activity.blogId, author);
                        activity.blogs.add(blogArticle);
                    }
                }
            }
            // If an entry throws mid-loop, these binding steps are skipped: the view keeps its
            // previous adapter, while the entries appended before the failure stay in
            // activity.blogs.
            BlogListAdapter blogListAdapter = new BlogListAdapter(activity, activity.blogs);
            activity.blogListView.setAdapter(blogListAdapter);
            // The adapter's constructor and setItems receive the same list instance.
            blogListAdapter.setItems(activity.blogs);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorCode) {
        activity.dismissProgress();
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.blog_error_message));
        // The listener is attached after show. Confirming the dialog finishes the activity.
        dialog.setListener(new BlogErrorDialogListener(this));
    }
}
