/*
 * One class serves two row kinds, and the constructor decides which. The nine-argument constructor
 * fills the credit history fields and leaves code and amount null. The two-argument constructor
 * fills only code and amount and leaves the rest null.
 */
package app.core.model;

/** A store credit history row, or a discount code row. */
public class RewardEntry {
    /**
     * Every field is a public String, so credits, amounts and dates stay as text for callers to
     * parse.
     */
    public String customerId;
    public String credits;
    public String usedCredits;
    public String creditFrom;
    public String expiryDate;
    public String createdAt;
    public String updatedAt;
    public String deletedAt;
    public String comment;
    public String code;
    public String amount;

    public RewardEntry(String customerId, String credits, String usedCredits, String creditFrom, String expiryDate,
                       String createdAt, String updatedAt, String deletedAt, String comment) {
        this.customerId = customerId;
        this.credits = credits;
        this.usedCredits = usedCredits;
        this.creditFrom = creditFrom;
        this.expiryDate = expiryDate;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.comment = comment;
    }

    public RewardEntry(String code, String amount) {
        this.code = code;
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }
}
