/*
 * Holds a category as the server sends it: id, parent id, title and image, filled by Gson by field
 * name.
 */
package com.landelio.bean;

/**
 * A category as the server and saveCategories know it.
 */
public class MCQCatBean {

    private int id;
    /**
     * The field name matches the JSON key, so renaming it breaks parsing.
     */
    private int parent_id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }
}
