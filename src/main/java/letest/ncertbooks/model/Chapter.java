/*
 * Mutable holder for a chapter's title, description and image text, read and written only through
 * plain getters and setters.
 */
package letest.ncertbooks.model;

/**
 * A chapter or daily update; the id stays null until one is loaded.
 */
public class Chapter {

    /**
     * Boxed Integer rather than int, so an unset id can be told apart from 0; unboxing it while it
     * is null throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String description;
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
