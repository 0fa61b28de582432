/*
 * Describes one filter group with a title, an alias and a list of values. Each value carries a
 * name, alias and count, plus a checked flag inherited from Option that tracks the user's
 * selection.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** A search filter (facet) with its values. */
public class FilterGroup {
    /**
     * Base class holding only the checked state, so any option type can be ticked or unticked.
     */
    public static class Option {
        private boolean checked;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public static class FilterValue extends Option {
        private String name;
        private String alias;
        private int count;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        /**
         * Stored only; no getter here returns the count.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }

    private String title;
    private String alias;
    /**
     * Starts empty. setValues replaces the list and getOptions returns that same list, so changes
     * a caller makes through it, such as setChecked on a value, show on this group.
     */
    private List<FilterValue> values = new ArrayList<>();
    /**
     * Set through setSelected; no getter here reads it.
     */
    private boolean selected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setValues(List<FilterValue> values) {
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FilterValue> getOptions() {
        return values;
    }
}
