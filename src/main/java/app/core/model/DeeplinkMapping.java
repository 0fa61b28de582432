/*
 * Holds one link target as five strings (type, value, name, title and path), filled either from
 * JSON or through setters.
 */
package app.core.model;

import org.json.JSONObject;

/** Where a link inside the app leads: a type (page, product, ...) and its value. */
public class DeeplinkMapping {
    private String type;
    private String value;
    private String name;
    private String title;
    private String path;

    /**
     * Leaves every field null until its setter runs.
     */
    public DeeplinkMapping() {
    }

    /**
     * Missing keys become empty strings via optString, so objects built from JSON have empty
     * rather than null fields, unlike those from the no-argument constructor; e.g. {"type":"page"}
     * gives value "".
     */
    public DeeplinkMapping(JSONObject json) {
        type = json.optString("type");
        value = json.optString("value");
        name = json.optString("name");
        title = json.optString("title");
        path = json.optString("path");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
