package app.core.model;

/** A lower unit price from a minimum quantity on. */
public class QuantityBreak {
    private Integer minQuantity;
    private Float discountPrice = 0f;

    public void setQuantity(int quantity) {
        this.minQuantity = quantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setPrice(Float price) {
        this.discountPrice = price;
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }
}
