/*
 * Holds one category node with its id, name, type, value, image, translate key, sort position and
 * a list of child categories. Callers build these into a tree with addChild or setChildren.
 * compareTo orders categories by sort so that sibling lists can be sorted.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** A product category; the children form the tree. */
public class Category implements Comparable<Category> {
    private boolean active;
    private String parentId;
    private String alias;
    private String type;
    private String categoryId;
    private String value;
    private String description;
    private String name;
    private String image;
    /**
     * Starts empty rather than null, so callers can test it with isEmpty without a null check.
     */
    private String translateKey = "";
    private int sort;
    /**
     * Starts as an empty list. setChildren replaces the reference, and addChild appends to
     * whichever list is current, so after setChildren(null) addChild throws NullPointerException.
     */
    private List<Category> children = new ArrayList<>();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getId() {
        return categoryId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTranslateKey() {
        return translateKey;
    }

    public void setTranslateKey(String translateKey) {
        this.translateKey = translateKey;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public void addChild(Category child) {
        children.add(child);
    }

    @Override
    public int compareTo(Category other) {
        // Sorts ascending by sort. Integer.compare avoids the overflow that subtraction could
        // cause; e.g. sort 2 against 5 gives a negative result, so 2 comes first. Equal sort
        // values give 0, so a stable sort keeps their input order.
        return Integer.compare(sort, other.sort);
    }
}
