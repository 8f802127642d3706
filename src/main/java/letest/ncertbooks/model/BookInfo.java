/*
 * A Serializable holder of an id, a title and a number, so that it can be placed in an Intent. It
 * has no logic beyond its accessors.
 */
package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * A title with ids, from the sub-category title endpoints or a notification (put in Intents).
 */
public class BookInfo implements Serializable {

    private int id;
    private String title;
    /**
     * Written through setNumber; no getter for it appears in this class.
     */
    private int number;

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

    public void setNumber(int number) {
        this.number = number;
    }
}
