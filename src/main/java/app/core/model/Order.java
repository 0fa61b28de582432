/*
 * Holds a placed order's id, name, date, status, status URL and total. It also holds the public
 * fields a checkout fills in as it goes: shipping rates, address and method, payment method,
 * pickup date, delivery area, products, subtotal, discount, shipping price and coupon.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** An order, or the checkout being built. */
public class Order {
    private String orderId;
    private String orderName;
    private String createdAt;
    private String financialStatus;
    private String orderStatusUrl;
    /**
     * Starts at 0 and is a boxed Float, so setTotalPrice(null) makes getTotalPrice return null.
     */
    private Float totalPrice = 0f;
    public String checkoutUrl;
    /**
     * Lists start empty so checkout code can add to them directly.
     */
    public List<ShippingRate> shippingRates = new ArrayList<>();
    public String shippingRateHandle;
    public UserAddress shippingAddress;
    public String shippingMethod;
    public String paymentMethod;
    public String pickupDate;
    public String deliveryArea;
    public List<Product> products = new ArrayList<>();
    public float subtotal;
    public float discount;
    public float shippingPrice;
    /**
     * Starts empty, not null.
     */
    public String couponCode = "";

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFinancialStatus(String financialStatus) {
        this.financialStatus = financialStatus;
    }

    public void setOrderStatusUrl(String orderStatusUrl) {
        this.orderStatusUrl = orderStatusUrl;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }


    public String getOrderName() {
        return orderName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFinancialStatus() {
        return financialStatus;
    }

    /**
     * Writes the public shippingAddress field, so this setter and direct assignment reach the same
     * value.
     */
    public void setAddress(UserAddress address) {
        this.shippingAddress = address;
    }
}
