/*
 * Holds one page block's settings as plain fields with getters and setters: whether it shows, its
 * type and name, its title and whether that title shows, its config and its data array. Nothing
 * here parses or checks the values; the JSON parts are stored as given.
 */
package app.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

/** One block of a page (slider, grid, list, ...). */
public class Addon {
    /**
     * False by default, so a block built without setShow reports false from isShown.
     */
    private boolean show;
    private JSONArray data;
    private int id;
    private String name;
    private boolean showTitle;
    private JSONObject config;
    private JSONObject title;
    private int type;

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The getter for show is named isShown.
     */
    public boolean isShown() {
        return show;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    public JSONArray getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONObject getTitle() {
        return title;
    }

    public void setTitle(JSONObject title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
