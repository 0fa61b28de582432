/*
 * Describes one variant: its prices, two stock figures and flags, with some fields public and
 * others behind accessors. The two stock figures meet in getInventoryQuantity. Two pairs of
 * setters write the same field under different names: setCompareAtPrice and setComparePrice, and
 * setAvailable and setInStock.
 */
package app.core.model;

/** One purchasable variant of a product. */
public class Variant {
    private String id;
    public String title;
    /**
     * Both prices start at 0f, so their getters return 0 rather than null until set, though a
     * setter can still store null.
     */
    private Float price = 0f;
    private Float compareAtPrice = 0f;
    /**
     * Stays null until setInventoryQuantity is called.
     */
    private Integer inventoryQuantity;
    public boolean available;
    public boolean selected;
    public String barcode;
    public String sku;
    public String variantMessage;
    private String imageUrl;
    private int stock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Float compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public void setComparePrice(Float comparePrice) {
        this.compareAtPrice = comparePrice;
    }

    /** The Shopify parser sets the inventory quantity, the WooCommerce one the stock. */
    public Integer getInventoryQuantity() {
        // Example: with stock 5 and no inventory quantity set, this returns 5. With an inventory
        // quantity of 0 it returns 0, not the stock.
        return inventoryQuantity != null ? inventoryQuantity : stock;
    }

    public void setInventoryQuantity(Integer inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setInStock(boolean inStock) {
        this.available = inStock;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
