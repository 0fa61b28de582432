/*
 * Opens the tapped blog article in HTMLActivity, passing its body wrapped by activity.buildHtml
 * and its title as extras.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BlogListItemClickListener implements AdapterView.OnItemClickListener {

    final BlogListActivity activity;

    BlogListItemClickListener(BlogListActivity blogListActivity) {
        this.activity = blogListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.blogs, the list that BlogListCallback bound to the adapter. An
        // article whose body_html is empty opens nothing and sets the whole list view
        // non-clickable.
        if (activity.blogs.get(position).getBodyHtml().isEmpty()) {
            activity.blogListView.setClickable(false);
        } else {
            Intent itemIntent = new Intent(activity, HTMLActivity.class);
            itemIntent.putExtra("html", activity.buildHtml(activity.blogs.get(position).getBodyHtml()));
            itemIntent.putExtra("title", activity.blogs.get(position).getTitle());
            activity.startActivity(itemIntent);
        }
    }
}
