/*
 * Browses the store's category tree one level at a time. path holds the opened categories, and
 * level() is the list shown: the top categories when path is empty, otherwise the children of its
 * last entry. open pushes a category with children and rebuilds the view, or turns a category
 * without children into a deeplink. showLevel redraws one crumb per level, and each crumb trims
 * path back to its depth.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.core.model.AppConfig;
import app.core.model.Category;
import app.core.model.DeeplinkMapping;

import com.cuffsnlashes.R;
import com.qualaro.utils.DeeplinkHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's category tree under a breadcrumb bar ("title" is its first crumb). A category with
 * children shows them and adds a crumb, one without opens its products; a crumb goes back up to
 * its level; the close button leaves.
 */
public class CrumbActivity extends AppCompatActivity {
    /**
     * Opened categories, from top to deepest; empty means the top level is showing.
     */
    final List<Category> path = new ArrayList<>();
    ListView categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crumb);
        categoryList = (ListView) findViewById(R.id.crumb_list);
        // The position indexes level(), the same list showLevel used to fill the adapter, so rows
        // and categories stay aligned.
        categoryList.setOnItemClickListener((parent, view, position, id) -> open(level().get(position)));
        findViewById(R.id.crumb_close).setOnClickListener(new FinishClickListener(this));
        showLevel();
    }

    List<Category> level() {
        return path.isEmpty() ? AppConfig.getCategories() : path.get(path.size() - 1).getChildren();
    }

    void open(Category category) {
        // Opening a category without children does not change path; its type, value and name
        // become a deeplink for DeeplinkHandler to open.
        if (category.getChildren().size() > 0) {
            path.add(category);
            showLevel();
            return;
        }
        DeeplinkMapping link = new DeeplinkMapping();
        link.setType(category.getType());
        link.setValue(category.getValue());
        link.setName(category.getName());
        DeeplinkHandler.open(this, this, link, "Crumb Activity");
    }

    void showLevel() {
        LinearLayout crumbs = (LinearLayout) findViewById(com.lanriren.breadcrumbtoolbar.R.id.breadcrumb_scroll_view_inner_layout);
        crumbs.removeAllViews();
        // One crumb for the root plus one per opened category: a path of two gives three crumbs.
        for (int i = 0; i <= path.size(); i++) {
            final int depth = i;
            View crumb = getLayoutInflater().inflate(R.layout.breadcrumb_item, crumbs, false);
            // The root crumb has no leading icon; the deeper crumbs show it.
            crumb.findViewById(com.lanriren.breadcrumbtoolbar.R.id.breadcrumb_item_icon).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            Button button = (Button) crumb.findViewById(com.lanriren.breadcrumbtoolbar.R.id.breadcrumb_item_button);
            button.setText(i == 0 ? getIntent().getStringExtra("title") : path.get(i - 1).getName());
            button.setOnClickListener(v -> {
                // Keeps the first depth entries of path. With path [A, B], the crumb for A leaves
                // [A] and shows A's children, and the root crumb empties the path.
                path.subList(depth, path.size()).clear();
                showLevel();
            });
            crumbs.addView(crumb);
        }
        HorizontalScrollView bar = (HorizontalScrollView) findViewById(com.lanriren.breadcrumbtoolbar.R.id.breadcrumb_scroll_view);
        // post defers the scroll until the new crumbs have been laid out.
        bar.post(() -> bar.fullScroll(View.FOCUS_RIGHT)); // the newest crumb in sight
        List<String> names = new ArrayList<>();
        for (Category category : level()) {
            names.add(category.getName());
        }
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
