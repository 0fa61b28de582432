/*
 * Parses a JSON response holding an "articles" array into BlogArticle objects tagged with the
 * activity's blogId, then opens the first parsed article in HTMLActivity. Each entry needs id,
 * title, created_at, body_html and author strings, and an optional "image" object adds src, width
 * and height. Any exception in the success path, from parsing or from starting the activity, is
 * printed and routed to onError, which shows a message dialog on the owning BlogListActivity.
 */
package com.qualaro.robin.activity;

import android.content.Intent;

import app.api.ResultCallback;
import app.core.model.BlogArticle;

import com.cuffsnlashes.R;
import com.qualaro.widget.other.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogArticleCallback implements ResultCallback<JSONObject> {

    /**
     * Owning screen; it supplies blogId and buildHtml, and it is the context for starting
     * activities and showing dialogs.
     */
    final BlogListActivity activity;

    BlogArticleCallback(BlogListActivity blogListActivity) {
        this.activity = blogListActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // This is a local list only: unlike BlogListCallback, these articles are not stored on
            // the activity.
            List<BlogArticle> blogs = new ArrayList<>();
            JSONArray articles = response.getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject item = articles.getJSONObject(i);
                String articleId = item.getString("id");
                String title = item.getString("title");
                String createdAt = item.getString("created_at");
                String bodyHtml = item.getString("body_html");
                String author = item.getString("author");
                // The presence of "image" selects the nine-argument constructor. When "image" is
                // present, width and height must parse as ints, or getInt throws and the whole
                // response goes to onError.
                if (articles.getJSONObject(i).has("image")) {
                    JSONObject image = articles.getJSONObject(i).getJSONObject("image");
                    String src = image.getString("src");
                    int width = image.getInt("width");
                    int height = image.getInt("height");
                    BlogArticle blogArticle = new BlogArticle(articleId, title, createdAt, bodyHtml, activity.blogId, author, src, width, height);
                    blogs.add(blogArticle);
                } else {
                    BlogArticle blogArticle = new BlogArticle(articleId, title, createdAt, bodyHtml, activity.blogId, author);
                    blogs.add(blogArticle);
                }
            }
            // An empty articles array opens nothing and shows no error.
            if (blogs.size() > 0) {
                Intent itemIntent = new Intent(activity, HTMLActivity.class);
                // Only the first article is used. Its body is wrapped by buildHtml before being
                // passed as the "html" extra.
                itemIntent.putExtra("html", activity.buildHtml(blogs.get(0).getBodyHtml()));
                itemIntent.putExtra("title", blogs.get(0).getTitle());
                activity.startActivity(itemIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    /**
     * No listener is attached to this dialog, so confirming it leaves the blog list screen open.
     * The errorCode value is not shown.
     */
    @Override
    public void onError(String errorCode) {
        MessageDialog dialog = new MessageDialog();
        dialog.show(activity, activity.getResources().getString(R.string.title_message_text), activity.getResources().getString(R.string.blog_error_message));
    }
}
