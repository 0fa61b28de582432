/*
 * Holds one page's layout settings: title, background colour, bottom bar with its items, webpage
 * mode and URL, legacy and deeplink flags, drawer and toolbar visibility, floating button and
 * toolbar JSON, and add-ons. Setters fill every field. Only the title, webpage flag and URL,
 * bottom bar items, toolbar and add-ons can be read back here.
 */
package app.core.model;

import org.json.JSONObject;
import java.util.List;

/** The layout of one app page. */
public class PageConfig {
    private String title;
    private String bgColor;
    private boolean showBottomBar;
    /**
     * Null until setBottomBarItems runs; the items' colours live in BottomBar's static fields,
     * which all pages share.
     */
    private List<BottomBar> bottomBarItems;
    /**
     * isWebpageEnabled and getWebpageUrl are read as a pair; the URL stays null until
     * setWebpageUrl runs, even if the flag is true.
     */
    private boolean webpageEnabled;
    private boolean legacyMode;
    private String webpageUrl;
    private boolean deeplinkEnabled;
    private boolean showDrawer;
    private boolean showToolbar;
    /**
     * Stored as raw JSON; no getter here returns it.
     */
    private JSONObject fab;
    private JSONObject toolbar;
    /**
     * Null until setAddons runs, and getAddons returns the list as given, not a copy.
     */
    private List<Addon> addons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setShowBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }

    public void setBottomBarItems(List<BottomBar> bottomBarItems) {
        this.bottomBarItems = bottomBarItems;
    }

    public boolean isWebpageEnabled() {
        return webpageEnabled;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageEnabled(boolean webpageEnabled) {
        this.webpageEnabled = webpageEnabled;
    }

    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setDeeplinkEnabled(boolean deeplinkEnabled) {
        this.deeplinkEnabled = deeplinkEnabled;
    }

    public void setShowDrawer(boolean showDrawer) {
        this.showDrawer = showDrawer;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setFab(JSONObject fab) {
        this.fab = fab;
    }

    public List<BottomBar> getBottomBarItems() {
        return bottomBarItems;
    }

    public JSONObject getToolbar() {
        return toolbar;
    }

    public void setToolbar(JSONObject toolbar) {
        this.toolbar = toolbar;
    }

    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }

    public List<Addon> getAddons() {
        return addons;
    }
}
