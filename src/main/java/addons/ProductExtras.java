package addons;

import app.core.model.Product;

/**
 * Product settings of the store's extras addon.
 */
public class ProductExtras {

    /**
     * Quantity breaks apply to the product group rather than to each variant.
     */
    public static boolean groupProductType;

    /**
     * The product's featured image when it has one, else its image.
     */
    public static String resolveImageUrl(Product product) {
        String featured = product.featuredImage;
        return featured != null && featured.length() > 0 ? featured : product.getImageUrl();
    }
}
