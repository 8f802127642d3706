/*
 * Mutable row with an id, a title and a description; the getters and setters pass values through
 * unchanged, so title and description stay null until set.
 */
package letest.ncertbooks.model;

/**
 * A row of the stored content list (book pager pages, quotes).
 */
public class Entry {

    private int id;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
}
