/*
 * Feeds a ListView with blog article rows. A row is inflated only when the list hands in no
 * recycled view, then filled from the article at that position. setItems swaps in a whole new list
 * and tells the list to redraw, and the position doubles as the item id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.model.BlogArticle;

import com.cuffsnlashes.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The articles of a blog: image (when the article has one), title, date and author. */
public class BlogListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, so setItems can replace it. The adapter reads this list directly, so it must not
     * be null when the list asks for its count.
     */
    private List<BlogArticle> articles;

    public BlogListAdapter(Context context, List<BlogArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setItems(List<BlogArticle> items) {
        articles = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, because the ListView adds the row to the parent
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blog, parent, false);
        }
        // Title and info text are set on every call, so a recycled row never keeps the text of the
        // article it showed before. The info line puts the creation date, then the author, into
        // the blog_article_info string.
        BlogArticle article = articles.get(position);
        ((TextView) convertView.findViewById(R.id.blog_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.blog_info)).setText(
                context.getString(R.string.blog_article_info, article.getCreatedAt(), article.getAuthor()));
        ImageView image = convertView.findViewById(R.id.blog_image);
        // A null or empty image source hides the image view instead of leaving it alone, so a
        // recycled row does not show the picture of an earlier article.
        if (article.getImageSrc() != null && article.getImageSrc().length() > 0) {
            image.setVisibility(View.VISIBLE);
            Picasso.get().load(article.getImageSrc()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
