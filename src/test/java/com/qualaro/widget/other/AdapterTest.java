/*
 * Binds a single BlogArticle through BlogListAdapter.getView and checks the title, that the info
 * line contains the article's last constructor argument, and that the image view is hidden.
 */
package com.qualaro.widget.other;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cuffsnlashes.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.BlogListAdapter;
import app.core.model.BlogArticle;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    @Test
    public void bindsItsItemsTexts() {
        BlogArticle article = new BlogArticle("a1", "Caring for mink lashes", "2025-03-01", "<p>Brush</p>", "b1", "Jane");
        BlogListAdapter adapter = new BlogListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(article));
        // With no recycled view, getView has to inflate a new row. The FrameLayout serves as its
        // parent.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Caring for mink lashes", ((TextView) row.findViewById(R.id.blog_title)).getText().toString());
        assertEquals(true, ((TextView) row.findViewById(R.id.blog_info)).getText().toString().contains("Jane"));
        // The image view is GONE for this article.
        assertEquals(View.GONE, row.findViewById(R.id.blog_image).getVisibility());
    }
}
