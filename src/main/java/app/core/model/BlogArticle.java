/*
 * Holds one blog article's fields, which are set only by the two constructors and read through
 * five getters.
 */
package app.core.model;

/** A blog article. */
public class BlogArticle {
    private String id;
    private String title;
    private String createdAt;
    private String bodyHtml;
    private String blogId;
    private String author;
    private String imageSrc;
    private int width;
    private int height;

    /**
     * Fills the text fields through the six-argument constructor, then adds the image. Articles
     * built without this constructor keep imageSrc null and width and height 0, and no getter here
     * returns width or height.
     */
    public BlogArticle(String id, String title, String createdAt, String bodyHtml, String blogId, String author,
                       String imageSrc, int width, int height) {
        // Must be the first statement, so the shared fields are set before the image fields.
        this(id, title, createdAt, bodyHtml, blogId, author);
        this.imageSrc = imageSrc;
        this.width = width;
        this.height = height;
    }

    public BlogArticle(String id, String title, String createdAt, String bodyHtml, String blogId, String author) {
        this.id = id;
        this.title = title;
        this.createdAt = createdAt;
        this.bodyHtml = bodyHtml;
        this.blogId = blogId;
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageSrc() {
        return imageSrc;
    }
}
