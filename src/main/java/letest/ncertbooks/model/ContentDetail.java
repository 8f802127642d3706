/*
 * Mutable holder for one content item and its category, with plain getters and setters and no
 * checks.
 */
package letest.ncertbooks.model;

/**
 * One content item (note, article) of a category; date is yyyy-MM-dd.
 */
public class ContentDetail {

    private int id;
    /**
     * Category id as a plain int; nothing here ties it to a Category2 object.
     */
    private int catId;
    private String title;
    private String description;
    /**
     * Kept as text and never parsed; in the yyyy-MM-dd form, comparing the strings orders them the
     * same way as the calendar.
     */
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
