/*
 * Both lists read the one static filterGroups list: GroupAdapter shows the group titles on the
 * left, and showOptions rebuilds the right list for one group index with a FilterOptionAdapter.
 * Each FilterValue carries its own checked flag, so no copy of the choices is ever written back.
 * applyFilters only returns the result code. resetFilters clears every flag before returning the
 * same code.
 */
package com.qualaro.robin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.common.adapter.FilterOptionAdapter;
import app.core.model.FilterGroup;

import com.cuffsnlashes.R;

/**
 * Filter screen: the groups ResponseParser.parseFilters writes on the left, the values of the
 * chosen group on the right. The checks stay in filterGroups; apply or reset returns RESULT_OK so
 * the results screen reads them.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Static, so it outlives each screen instance; this class never fills it, so it must hold the
     * groups before the screen opens. When it is empty, filter_empty is shown and no option list
     * is built.
     */
    public static List<FilterGroup> filterGroups = new ArrayList<>();
    GroupAdapter groupAdapter;
    ListView groupListView;
    ListView optionListView;
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        groupListView = (ListView) findViewById(R.id.filter_groups);
        optionListView = (ListView) findViewById(R.id.filter_options);
        groupAdapter = new GroupAdapter(this);
        // Starts with the first group highlighted, which matches the showOptions(0) call below.
        groupAdapter.setData(filterGroups, 0);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new FilterItemClickListener(this));
        findViewById(R.id.filter_apply).setOnClickListener(new FilterApplyClickListener(this));
        findViewById(R.id.filter_reset).setOnClickListener(new FilterResetClickListener(this));
        findViewById(R.id.filter_back).setOnClickListener(new ToolbarBackClickListener(this, this));
        // With no groups, showOptions(0) would throw IndexOutOfBoundsException on get(0), so
        // options are shown only when at least one group exists.
        findViewById(R.id.filter_empty).setVisibility(filterGroups.isEmpty() ? View.VISIBLE : View.GONE);
        if (!filterGroups.isEmpty()) {
            showOptions(0);
        }
    }

    /**
     * Swaps in a new adapter on every call, so position must be a valid index into filterGroups;
     * the callback is handed the same position.
     */
    void showOptions(int position) {
        optionListView.setAdapter(new FilterOptionAdapter(this, filterGroups.get(position).getOptions(), new FilterOptionCallback(this, position)));
    }

    /**
     * Nothing needs saving here, because the checks were already made in place on filterGroups'
     * values.
     */
    void applyFilters() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Unchecks every value of every group, then finishes with RESULT_OK exactly as apply does, so
     * the caller sees the same result code with all flags cleared.
     */
    void resetFilters() {
        for (FilterGroup group : filterGroups) {
            for (FilterGroup.FilterValue value : group.getOptions()) {
                value.setChecked(false);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /** The group titles; the group whose values are shown is highlighted. */
    static class GroupAdapter extends BaseAdapter {
        final Context context;
        List<FilterGroup> groups = new ArrayList<>();
        /**
         * Index of the highlighted row; setData does not notify the list, so a new value shows
         * only when rows are next drawn.
         */
        int selected;

        GroupAdapter(Context context) {
            this.context = context;
        }

        void setData(List<FilterGroup> groups, int selected) {
            // Keeps the caller's list itself, so later changes to filterGroups show through this
            // adapter.
            this.groups = groups;
            this.selected = selected;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; the cast holds because this adapter only ever creates
            // TextView rows. Padding, text and background are set every time because a recycled
            // row keeps its old state.
            TextView row = convertView != null ? (TextView) convertView : new TextView(context);
            row.setPadding(24, 24, 24, 24);
            row.setText(groups.get(position).getTitle());
            // With selected = 2, row 2 is light gray and every other row is transparent; without
            // the reset, a recycled gray row would stay gray.
            row.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
            return row;
        }
    }
}
