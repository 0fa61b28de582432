package app.core.model;

/** Whether a product can be delivered to a pincode. */
public class Availability {
    private boolean available;
    private String message;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
