/*
 * Carries one review as set through its setters: author name, title, text, a date kept as a
 * string, and a float rating. No field is checked or converted, so each value reads back exactly
 * as it was set.
 */
package app.core.model;

/** A customer review of a product. */
public class Review {
    private String customerName;
    private String content;
    private String title;
    private String date;
    /**
     * Reads as 0 until setRating is called.
     */
    private float rating;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public float getRating() {
        return rating;
    }
}
