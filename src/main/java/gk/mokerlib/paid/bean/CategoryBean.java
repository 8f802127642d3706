/*
 * Read-only category record holding a name, an image URL and an int image; it has getters only and
 * nothing here assigns the fields.
 */
package gk.mokerlib.paid.bean;

public class CategoryBean {
    private String categoryName;
    private String imageUrl;
    private int categoryImage;

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCategoryImage() {
        return categoryImage;
    }
}
