package app.core.model;

/** A notification: a title with its message; the title, type and value are the link it opens. */
public class Banner {
    private String title;
    private String message;
    private String type;
    private String value;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLinkName() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLinkValue() {
        return value;
    }

    public String getLinkType() {
        return type;
    }
}
