package app.core.model;

/** One item of a page's bottom bar; the colours are shared by all pages. */
public class BottomBar {
    public static String bgColor;
    public static String textColor;
    public static String tintColor;
    private String image;
    private String pageHandle;
    private String title;

    public void setImage(String image) {
        this.image = image;
    }

    public void setPageHandle(String pageHandle) {
        this.pageHandle = pageHandle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The page handle: the key of the page this tab shows. */
    public String getMenuUrl() {
        return pageHandle;
    }
}
