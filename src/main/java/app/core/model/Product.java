/*
 * Holds one product in whichever shape a store platform or list row supplies: ids, names, images,
 * prices, stock, variants, options, ratings and reviews. Several method pairs are aliases over one
 * field: getName and getTitle, getId and getProductId, getVendor and getBrandName, isInStock and
 * isAvailable. Three getters resolve fallbacks: getImageUrl picks the first image source that is
 * set, getSellingPrice falls back to price when no positive selling price is stored, and getLimit
 * reads the stock count. compareTo sorts products by name, ignoring case.
 */
package app.core.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A product, also used for cart, wishlist and recently viewed rows. */
public class Product implements Comparable<Product> {

    /**
     * One product image. The url constructor stores the same string in both src and url and leaves
     * alt null, while the no-argument constructor leaves all three null.
     */
    public static class ProductImage {
        public String src;
        public String alt;
        public String url;

        public ProductImage() {
        }

        public ProductImage(String url) {
            this.url = url;
            this.src = url;
        }
    }

    public String productId;
    public boolean available;
    /**
     * Boxed and null until setInventoryQuantity or setStock writes it. getLimit returns it as is,
     * so code that unboxes it into an int throws when it was never set.
     */
    public Integer stockQuantity;
    /**
     * Starts at 0, which getSellingPrice treats as unset and replaces with price.
     */
    public Float sellingPrice = 0f;
    public Float retailPrice = 0f;
    public JSONObject customAttributes;
    public String extraValue;
    public String storedOptionValue;
    public String optionValue;
    public String handle;
    public String featuredImage;
    /**
     * images and options are null until their setters run.
     */
    public List<ProductImage> images;
    public List<ProductOption> options;
    public String variantMessage;
    public JSONObject selectedOptions;
    public JSONObject properties;

    /**
     * Shared by getName and getTitle and their setters; compareTo sorts on it.
     */
    private String name;
    private String imageUrl;
    private String vendor;
    private String subtitle;
    private String optionString;
    private String optionId;
    /**
     * The private prices are boxed and start at 0, but any of their setters may store null.
     */
    private Float basePrice = 0f;
    private Float unitPrice = 0f;
    private Float price = 0f;
    private Float comparePrice = 0f;
    private Float salePrice = 0f;
    /**
     * quantity and minQuantity are null until set. availableQuantity is a separate primitive
     * starting at 0 and is not tied to stockQuantity.
     */
    private Integer quantity;
    private Integer minQuantity;
    private int availableQuantity;
    private String url;
    private String alias;
    private String sku;
    private String description;
    private String productType;
    private String shippingTime;
    private String sizeChart;
    private String dispatchTime;
    private boolean hasOptions;
    private boolean hasVariants;
    private boolean saved;
    private List<Variant> variants;
    private String variantId;
    private String variantTitle;
    private String thumbnail;
    /**
     * Starts empty, not null.
     */
    private String seller = "";
    private String categories;
    /**
     * Starts empty. addRelatedId appends without checking for duplicates, and no getter here
     * returns the list.
     */
    private List<String> relatedIds = new ArrayList<>();
    private List<QuantityBreak> quantityBreaks;
    /**
     * rating, averageRating, ratingCount, ratingTotal and reviewScore are independent fields;
     * nothing here computes one from another, and averageRating has a setter only.
     */
    private float rating;
    private float averageRating;
    private Integer ratingCount;
    private Float ratingTotal;
    private int reviewCount;
    private List<Review> reviews;
    private float reviewScore;
    private String message;
    private String selectedValueId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Alias of getName, reading the same field.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String value) {
        this.name = value;
    }

    /**
     * getId and getProductId both read the public productId field.
     */
    public String getId() {
        return productId;
    }

    public void setId(String value) {
        this.productId = value;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The image set for the product, else its featured image (Shopify) or thumbnail (StoreHippo, WooCommerce). */
    public String getImageUrl() {
        // Checks only for null, so an empty imageUrl still wins. E.g. imageUrl null, featuredImage
        // "a.jpg" and thumbnail "b.jpg" give "a.jpg", and all three null give null.
        return imageUrl != null ? imageUrl : featuredImage != null ? featuredImage : thumbnail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * setSubTitle and setSubtitle write the same field, which has no getter here.
     */
    public void setSubTitle(String value) {
        this.subtitle = value;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setStoredOptionValue(String storedOptionValue) {
        this.storedOptionValue = storedOptionValue;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    /** The store API's selling price, else the price the platform parsers set. */
    public Float getSellingPrice() {
        // E.g. sellingPrice 0 with price 499 gives 499, and sellingPrice 450 gives 450. A
        // sellingPrice that is null or negative also gives price, which may itself be null.
        return sellingPrice != null && sellingPrice > 0 ? sellingPrice : price;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Float getRetailPrice() {
        // Independent of comparePrice; setting one leaves the other unchanged.
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setBasePrice(Float basePrice) {
        this.basePrice = basePrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getComparePrice() {
        return comparePrice;
    }

    public void setComparePrice(Float comparePrice) {
        this.comparePrice = comparePrice;
    }

    /**
     * Same field as setComparePrice.
     */
    public void setCompareAtPrice(Float value) {
        this.comparePrice = value;
    }

    public Float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }


    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    /**
     * Writes the same stock count as setStock; the two differ only in taking an Integer or an int.
     */
    public void setInventoryQuantity(Integer value) {
        this.stockQuantity = value;
    }

    /** The most that can be ordered: the stock of the chosen variant. */
    public Integer getLimit() {
        // Null when neither stock setter has run.
        return stockQuantity;
    }

    public void setStock(int value) {
        this.stockQuantity = value;
    }

    /**
     * isInStock and isAvailable read the one available flag, and setInStock and setAvailable both
     * write it.
     */
    public boolean isInStock() {
        return available;
    }

    public void setInStock(boolean value) {
        this.available = value;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public String getSizeChart() {
        return sizeChart;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    public void setHasVariants(boolean hasVariants) {
        this.hasVariants = hasVariants;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(List<Variant> variants) {
        this.variants = variants;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public List<ProductImage> getImages() {
        return images;
    }

    public void setImages(List<ProductImage> images) {
        this.images = images;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void addRelatedId(String id) {
        relatedIds.add(id);
    }

    public List<QuantityBreak> getQuantityBreaks() {
        return quantityBreaks;
    }

    public void setQuantityBreaks(List<QuantityBreak> quantityBreaks) {
        this.quantityBreaks = quantityBreaks;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Float getRatingTotal() {
        return ratingTotal;
    }

    public void setRatingTotal(Float ratingTotal) {
        this.ratingTotal = ratingTotal;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public float getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(float reviewScore) {
        this.reviewScore = reviewScore;
    }

    /**
     * The brand name is stored in vendor, so setBrandName and setVendor overwrite each other.
     */
    public String getBrandName() {
        return vendor;
    }

    public void setBrandName(String brandName) {
        this.vendor = brandName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelectedValueId(String selectedValueId) {
        this.selectedValueId = selectedValueId;
    }

    /** The wishlist (favorites table) keys products by their id. */
    public String getWishlistId() {
        // Returns productId, so two rows with the same id are the same wishlist entry, and a null
        // id gives a null key.
        return productId;
    }

    @Override
    public int compareTo(Product other) {
        // String.valueOf turns a null name into the text null, so such a product sorts as if named
        // null, e.g. between Nuts and Oil. The comparison ignores case, so apple comes before
        // Banana, and equal names return 0 even when the ids differ.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
