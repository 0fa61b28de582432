/*
 * Holds one option value's text, availability, image, inventory, prices and image list; most
 * fields have setters only.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** One value of a product option, such as a size. */
public class OptionValue {
    private String id;
    private String valueId;
    private String value;
    private boolean available;
    private String imageUrl;
    private String inventory;
    /**
     * Prices are boxed Floats starting at 0. setPrice(null) or setCompareAtPrice(null) stores
     * null, and unboxing that value later throws NullPointerException.
     */
    private Float price = 0f;
    private Float compareAtPrice = 0f;
    /**
     * Starts empty, and getImages returns the list itself, so callers add images through it.
     */
    private List<String> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getValueId() {
        return valueId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setCompareAtPrice(Float compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public List<String> getImages() {
        return images;
    }
}
