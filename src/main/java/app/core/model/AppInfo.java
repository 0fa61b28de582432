/*
 * Plain data holder for one store app from a preview search; setters fill all nine fields, and
 * only app id, passcode, name, platform and description have getters.
 */
package app.core.model;

/** A store app found by the preview search. */
public class AppInfo {
    private String appId;
    private String code;
    private String name;
    private String logo;
    private String website;
    private String platform;
    private String description;
    private String customerName;
    private String email;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the value stored by setCode; there is no getCode.
     */
    public String getPasscode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. name Shop with no description gives "Shop
        // (null)".
        return name + " (" + description + ")";
    }
}
