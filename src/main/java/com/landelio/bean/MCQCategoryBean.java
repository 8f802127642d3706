/*
 * Holds a category's name and id for a list, plus an image given either as a URL string or as an
 * int; the image fields have setters only.
 */
package com.landelio.bean;

/**
 * A stored category as the MCQ home lists it.
 */
public class MCQCategoryBean {

    private String categoryName;
    private int categoryId;
    private String imageUrl;
    private int categoryImage;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
