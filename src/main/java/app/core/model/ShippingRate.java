package app.core.model;

/** A shipping option of an order. */
public class ShippingRate {
    public String handle;
    public float price;
}
